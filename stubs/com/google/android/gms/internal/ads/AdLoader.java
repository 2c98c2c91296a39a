// Stand-in for the ad SDK's ad loader: takes options and a listener; a load is answered "no fill"
// through the listener.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.NoFill;

public final class AdLoader {
    public final AdFormat format;
    public final String adUnitId;
    public volatile AppOpenAdOptions options;
    public volatile AppOpenAdLoadListener listener;

    public AdLoader(AdFormat format, String adUnitId) {
        this.format = format;
        this.adUnitId = adUnitId;
    }

    public void setOptions(AppOpenAdOptions options) throws RemoteException {
        this.options = options;
    }

    public void setListener(AppOpenAdLoadListener listener) throws RemoteException {
        this.listener = listener;
    }

    public void load(RequestParcel request) throws RemoteException {
        NoFill.post(error -> {
            AppOpenAdLoadListener target = listener;
            if (target != null) {
                target.onAdFailedToLoad(error);
            }
        });
    }
}
