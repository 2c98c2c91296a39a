// Stand-in for the ad SDK's client log of remote-call failures.
package app.signals;

import android.util.Log;

public final class y0_2 {
    public static void l(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }
}
