// Stand-in for the ad SDK's context helper: the application context where there is one.
package ads;

import android.content.Context;

public final class ContextUtil {
    public static Context resolve(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
