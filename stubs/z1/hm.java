// Stand-in for the ad SDK's client registry: f.b makes in-process ad loaders.
package z1;

import android.content.Context;

public final class hm {
    public static final hm f = new hm();
    public final Factory b = new Factory();

    public static final class Factory {
        public dn create(Context context, nl format, String adUnitId, gy adapters) {
            return new dn(format, adUnitId);
        }
    }
}
