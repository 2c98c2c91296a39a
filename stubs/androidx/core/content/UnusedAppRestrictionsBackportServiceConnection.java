// Stand-in for androidx.core's connection to the unused-app-restrictions backport service (not in
// core 1.6.0): once connected, disconnecting unbinds it.
package androidx.core.content;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class UnusedAppRestrictionsBackportServiceConnection implements ServiceConnection {
    public final Context context;
    public volatile boolean connected;

    public UnusedAppRestrictionsBackportServiceConnection(Context context) {
        this.context = context;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        connected = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        connected = false;
    }

    public void disconnectFromService() {
        // Unconnected, this returns quietly; androidx throws IllegalStateException when unbinding
        // a connection it never bound.
        if (connected) {
            connected = false;
            context.unbindService(this);
        }
    }
}
