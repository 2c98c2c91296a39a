// Stand-in for the ad SDK's identifier client setup: remembers the application context it was set
// up with.
package ads;

import android.content.Context;

public final class ClientSetup {
    public static volatile Context appContext;

    public static void init(Context context, boolean force) {
        if (force || appContext == null) {
            appContext = context.getApplicationContext();
        }
    }
}
