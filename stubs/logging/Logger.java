// Stand-in for the perf library's logger: writes to logcat.
package logging;

import android.util.Log;

public final class Logger {
    public void debug(String message) {
        Log.d("FirebasePerformance", message);
    }
}
