// Stand-in for the sign-in API's client options: carries none.
package signin;

import com.google.android.gms.common.api.Api;

public final class ClientOptions implements Api.ApiOptions {
}
