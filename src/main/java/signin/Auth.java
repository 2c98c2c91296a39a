package signin;

import auth.Credentials;

import com.google.android.gms.common.api.Scope;

public final class Auth {

    public static final com.google.android.gms.common.api.a_2.a_3<Credentials, NoOptions> CLIENT_BUILDER;

    static {
        new com.google.android.gms.common.api.a_2.g_2<>();
        new com.google.android.gms.common.api.a_2.g_2<>();
        CLIENT_BUILDER = new AuthClientBuilder();
        new ClientBuilder();
        new Scope("profile");
        new Scope("email");
    }
}
