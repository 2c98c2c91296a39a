// Stand-in for the ad SDK's AppOpenAd: setFullScreenContentCallback keeps the callback; show only
// records the activity, for the host or a test to complete through the callback.
package com.google.android.gms.ads.appopen;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    public volatile FullScreenContentCallback callback;
    public volatile Activity shownActivity;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        this.shownActivity = activity;
    }

    /** The load callback: onAdFailedToLoad when no ad loaded, onAdLoaded with the ad. */
    public abstract static class AppOpenAdLoadCallback {
        public abstract void onAdFailedToLoad(LoadAdError error);

        public abstract void onAdLoaded(AppOpenAd ad);
    }
}
