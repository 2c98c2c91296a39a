/*
 * A client builder for the sign-in API. The framework passes the API options to buildClient as a
 * plain Object, and the method casts them to ClientOptions.
 */
package signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class ClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper,
            ClientSettings clientSettings, Object obj,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // An options object of any other type fails here with ClassCastException.
        ClientOptions options = (ClientOptions) obj;
        throw null;
    }
}
