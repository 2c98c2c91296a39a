// Stand-in for the ad SDK's ad loader lookup: there is no remote ad service, so find(context, true)
// finds none; find(context, false) makes the loader in process.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class AdLoaderLookup {
    public final ClientRegistry.Factory factory;
    public final Context context;
    public final AdFormat format;
    public final String adUnitId;
    public final AdapterCreator adapters;
    public final int version;

    public AdLoaderLookup(ClientRegistry.Factory factory, Context context, AdFormat format, String adUnitId,
            AdapterCreator adapters, int version) {
        this.factory = factory;
        this.context = context;
        this.format = format;
        this.adUnitId = adUnitId;
        this.adapters = adapters;
        this.version = version;
    }

    public Object find(Context context, boolean remote) {
        return remote ? null : factory.create(context, format, adUnitId, adapters);
    }
}
