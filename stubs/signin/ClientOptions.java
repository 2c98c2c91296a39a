// Stand-in for the sign-in API's client options: carries none.
package signin;

public final class ClientOptions implements com.google.android.gms.common.api.a_2.d_2 {
}
