// Stand-in for the ad SDK's service registry: the services the glue reaches through its instance.
package com.google.android.gms.ads.internal;

import android.net.Uri;

import com.google.android.gms.ads.internal.util.b_2;
import com.google.android.gms.ads.internal.util.f_2;
import com.google.android.gms.ads.internal.util.g_2;

import injection.DoubleCheck;
import lazy.Lazy;

public final class AdServices {
    public static final AdServices instance = new AdServices();
    public final b_2 debugSignals = new b_2();
    public final g_2 utils = new g_2();
    public final Lazy<f_2> settingsHolder = new DoubleCheck<>(f_2::new);
    public final Resolver resolver = new Resolver();

    /** Turns a pending ad's address into a Uri. */
    public static final class Resolver {
        public Uri resolve(String target) {
            return Uri.parse(target);
        }
    }
}
