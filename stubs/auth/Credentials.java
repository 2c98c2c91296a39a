// Stand-in for the sign-in API's credentials client: only a type parameter of the glue.
package auth;

public interface Credentials extends com.google.android.gms.common.api.a_2.f_2 {
}
