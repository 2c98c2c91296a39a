// Stand-in for the ad SDK's AdRequest: a request carries nothing the stand-ins read; a builder
// collects network extras.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public final Bundle extras = new Bundle();

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
