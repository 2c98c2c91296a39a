/*
 * Type for sign-in API clients; it declares nothing beyond Api.Client.
 */
package signin;

import com.google.android.gms.common.api.Api;

public interface AuthClient extends Api.Client {
}
