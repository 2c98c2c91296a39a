// Stand-in for the ad SDK's app-open ad under its short name: a(...) sets the full-screen callback;
// b(activity) only records the activity, for the host or a test to complete through the callback.
package v0;

import android.app.Activity;

import com.google.android.gms.ads.FullScreenContentCallback;

public class a_2 {
    public volatile FullScreenContentCallback callback;
    public volatile Activity shownActivity;

    public void a(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void b(Activity activity) {
        this.shownActivity = activity;
    }

    /** The load callback: a(error) when no ad loaded, b(ad) with the ad. */
    public abstract static class a_3 {
        public abstract void a(t0.k_2 error);

        public abstract void b(Object ad);
    }
}
