// Stand-in for the ad SDK's app id signal source: a provider and a context.
package ads;

import android.content.Context;

import com.google.android.gms.internal.ads.l1_2;

public final class AppIdSource {
    public final l1_2 provider;
    public final Context context;

    public AppIdSource(l1_2 provider, Context context) {
        this.provider = provider;
        this.context = context;
    }
}
