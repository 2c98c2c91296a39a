// Stand-in for the ad SDK's ad loader lookup: there is no remote ad service, so d(context, true)
// finds none; d(context, false) makes the loader in process.
package z1;

import android.content.Context;

public final class bm {
    public final hm.Factory factory;
    public final Context context;
    public final nl format;
    public final String adUnitId;
    public final gy adapters;
    public final int version;

    public bm(hm.Factory factory, Context context, nl format, String adUnitId, gy adapters, int version) {
        this.factory = factory;
        this.context = context;
        this.format = format;
        this.adUnitId = adUnitId;
        this.adapters = adapters;
        this.version = version;
    }

    public Object d(Context context, boolean remote) {
        return remote ? null : factory.create(context, format, adUnitId, adapters);
    }
}
