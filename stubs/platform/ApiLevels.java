// Stand-in for the ad SDK's API level checks.
package platform;

import android.os.Build;

public final class ApiLevels {
    /** Android 11 (API 30) or later. */
    public static boolean isRecent() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
