package signin;

/**
 * Declares no members of its own.
 */
public interface AuthClient extends com.google.android.gms.common.api.a_2.f_2 {
}
