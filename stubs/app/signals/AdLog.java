// Stand-in for the ad SDK's client log.
package app.signals;

import android.util.Log;

public final class AdLog {
    public static void logError(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }

    public static void logWarning(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }
}
