/*
 * Creates the sign-in API's client keys, builders and the profile and email scopes once, in a
 * static initializer; only CLIENT_BUILDER is kept in a field.
 */
package signin;

import auth.Credentials;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Auth {

    public static final Api.AbstractClientBuilder<Credentials, NoOptions> CLIENT_BUILDER;

    static {
        new Api.ClientKey<>();
        new Api.ClientKey<>();
        CLIENT_BUILDER = new AuthClientBuilder();
        new ClientBuilder();
        new Scope("profile");
        new Scope("email");
    }
}
