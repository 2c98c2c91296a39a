// Stand-in for the ad SDK's app-open ad options: the orientation.
package com.google.android.gms.internal.ads;

public final class AppOpenAdOptions {
    public final int orientation;

    public AppOpenAdOptions(int orientation) {
        this.orientation = orientation;
    }
}
