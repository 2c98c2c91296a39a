// Stand-in for the ad SDK's in-process app event listener: a binder that answers its own descriptor.
package client;

import android.os.Binder;
import android.os.IBinder;

public abstract class AppEventListenerStub extends Binder implements AppEventListener {
    public static int marker;

    public AppEventListenerStub() {
        attachInterface(this, "com.google.android.gms.ads.internal.client.IAppEventListener");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
