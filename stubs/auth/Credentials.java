// Stand-in for the sign-in API's credentials client: only a type parameter of the glue.
package auth;

import com.google.android.gms.common.api.Api;

public interface Credentials extends Api.Client {
}
