// Stand-in for the ad SDK's proxy of a listener in another process: holds its binder.
package client;

import android.os.IBinder;

public final class AppEventListenerProxy implements AppEventListener {
    public final IBinder remote;

    public AppEventListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
