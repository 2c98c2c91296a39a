// Stand-in for the ad SDK's client registry: instance.loaderFactory makes in-process ad loaders.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class ClientRegistry {
    public static final ClientRegistry instance = new ClientRegistry();
    public final Factory loaderFactory = new Factory();

    public static final class Factory {
        public AdLoader create(Context context, AdFormat format, String adUnitId, AdapterCreator adapters) {
            return new AdLoader(format, adUnitId);
        }
    }
}
