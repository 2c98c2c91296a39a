// Stand-in for the services library's API client: the connection listeners a client builder gets.
package com.google.android.gms.common.api;

public final class GoogleApiClient {
    public interface ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener {
    }
}
