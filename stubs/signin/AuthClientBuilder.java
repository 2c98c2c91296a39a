// Stand-in for the sign-in API's client builder: builds a credentials client that holds nothing.
package signin;

import android.content.Context;
import android.os.Looper;

import auth.Credentials;

public final class AuthClientBuilder extends com.google.android.gms.common.api.a_2.a_3<Credentials, NoOptions> {
    @Override
    public Credentials a(Context context, Looper looper, com.google.android.gms.common.internal.b_2 clientSettings,
            NoOptions options, com.google.android.gms.common.api.c_2.a_2 connectionCallbacks,
            com.google.android.gms.common.api.c_2.b_2 onConnectionFailedListener) {
        return new Credentials() {
        };
    }
}
