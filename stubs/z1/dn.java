// Stand-in for the ad SDK's ad loader: takes options and a listener; a load is answered "no fill"
// through the listener.
package z1;

import android.os.RemoteException;

import com.google.android.gms.ads.NoFill;

public final class dn {
    public final nl format;
    public final String adUnitId;
    public volatile sl options;
    public volatile ag listener;

    public dn(nl format, String adUnitId) {
        this.format = format;
        this.adUnitId = adUnitId;
    }

    public void N1(sl options) throws RemoteException {
        this.options = options;
    }

    public void e1(ag listener) throws RemoteException {
        this.listener = listener;
    }

    public void J0(vo request) throws RemoteException {
        NoFill.post(error -> {
            ag target = listener;
            if (target != null) {
                target.a(new t0.k_2(error.getCode(), error.getMessage()));
            }
        });
    }
}
