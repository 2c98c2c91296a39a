// Stand-in for the ad SDK's AdRequest: a request carries nothing the stand-ins read.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
