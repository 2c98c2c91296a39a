// Stand-in for the ad SDK's ad format description: appOpen() is the app-open format.
package com.google.android.gms.internal.ads;

public final class AdFormat {
    public final String format;

    public AdFormat(String format) {
        this.format = format;
    }

    public static AdFormat appOpen() {
        return new AdFormat("app_open");
    }
}
