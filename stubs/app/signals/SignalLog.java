// Stand-in for the ad SDK's signal debug log.
package app.signals;

import android.util.Log;

public final class SignalLog {
    public static void debug(String message) {
        Log.d("Ads", message);
    }
}
