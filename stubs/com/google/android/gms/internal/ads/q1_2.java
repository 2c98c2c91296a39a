// Stand-in for the ad SDK's permission signal source: the context to ask.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class q1_2 {
    public final Context e;

    public q1_2(Context context) {
        this.e = context;
    }
}
