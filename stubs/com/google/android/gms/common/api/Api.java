// Stand-in for the services library's API description: a client builder, a client key, a client
// and the options a client takes.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

public final class Api {
    /** Builds a client from its settings and options. */
    public abstract static class AbstractClientBuilder<T extends Client, O> {
        public abstract T buildClient(Context context, Looper looper, ClientSettings clientSettings,
                O options, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener);
    }

    /** Names one kind of client. */
    public static final class ClientKey<C extends Client> {
    }

    /** A connected client. */
    public interface Client {
    }

    /** Options a client is built with. */
    public interface ApiOptions {
    }
}
