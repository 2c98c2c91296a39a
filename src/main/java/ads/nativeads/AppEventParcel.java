/*
 * Carries an enabled flag, an app event listener and a second binder across a Parcel. The
 * constructor turns the raw listener binder into an AppEventListener, and writeToParcel turns it
 * back into a binder. A round trip through AppEventParcelCreator therefore rebuilds an object of
 * the same shape.
 */
package ads.nativeads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

import client.AppEventListener;
import client.AppEventListenerProxy;
import client.AppEventListenerStub;
import safeparcel.BaseParcelable;
import safeparcel.ParcelWriter;

@Deprecated
public final class AppEventParcel extends BaseParcelable {
    @RecentlyNonNull
    public static final Parcelable.Creator<AppEventParcel> CREATOR = new AppEventParcelCreator();
    public final boolean enabled;

    @Nullable
    public final AppEventListener listener;

    @Nullable
    public final IBinder binder;

    public AppEventParcel(boolean enabled, @Nullable IBinder listenerBinder, @Nullable IBinder binder) {
        this.enabled = enabled;
        AppEventListener appEventListener = null;
        // A null listenerBinder leaves listener null, and writeToParcel then writes a null binder
        // for field 2.
        if (listenerBinder != null) {
            // Reading the field loads the stub class
            int marker = AppEventListenerStub.marker;
            // queryLocalInterface returns the local object only when the binder lives in this
            // process under that descriptor. Otherwise it returns null, which fails the instanceof
            // check and falls through to the proxy.
            IInterface queryLocalInterface = listenerBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAppEventListener");
            if (queryLocalInterface instanceof AppEventListener) {
                appEventListener = (AppEventListener) queryLocalInterface;
            } else {
                appEventListener = new AppEventListenerProxy(listenerBinder);
            }
        }
        this.listener = appEventListener;
        this.binder = binder;
    }

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        int start = ParcelWriter.beginHeader(parcel, 20293);
        // Field 1 header with a 4-byte value
        parcel.writeInt(262145);
        parcel.writeInt(this.enabled ? 1 : 0);
        AppEventListener appEventListener = this.listener;
        // Field ids 1, 2 and 3 here must stay equal to the ids that AppEventParcelCreator switches
        // on.
        ParcelWriter.writeBinder(parcel, 2, appEventListener == null ? null : appEventListener.asBinder(), false);
        ParcelWriter.writeBinder(parcel, 3, this.binder, false);
        ParcelWriter.finishHeader(parcel, start);
    }
}
