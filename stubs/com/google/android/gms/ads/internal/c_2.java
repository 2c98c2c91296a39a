// Stand-in for the ad SDK's identifier manager: its context and the key it was configured with.
package com.google.android.gms.ads.internal;

import android.content.Context;

public final class c_2 {
    public static final class a_2 {
        public final String k;

        public a_2(String key) {
            this.k = key;
        }
    }

    public final a_2 k;
    public final Context n;

    public c_2(Context context, String key) {
        this.n = context;
        this.k = new a_2(key);
    }
}
