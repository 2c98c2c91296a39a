// Stand-in for the sign-in API's client builder: builds a credentials client that holds nothing.
package signin;

import android.content.Context;
import android.os.Looper;

import auth.Credentials;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class AuthClientBuilder extends Api.AbstractClientBuilder<Credentials, NoOptions> {
    @Override
    public Credentials buildClient(Context context, Looper looper, ClientSettings clientSettings,
            NoOptions options, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // All arguments are ignored, so neither callback is ever called by this client.
        return new Credentials() {
        };
    }
}
