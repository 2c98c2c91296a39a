// Stand-in for the services library's API description: a client builder, a client key, a client
// and the options a client takes.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

public final class a_2 {
    /** Builds a client from its settings and options. */
    public abstract static class a_3<T extends f_2, O> {
        public abstract T a(Context context, Looper looper, com.google.android.gms.common.internal.b_2 clientSettings,
                O options, c_2.a_2 connectionCallbacks, c_2.b_2 onConnectionFailedListener);
    }

    /** Names one kind of client. */
    public static final class g_2<C extends f_2> {
    }

    /** A connected client. */
    public interface f_2 {
    }

    /** Options a client is built with. */
    public interface d_2 {
    }
}
