package signin;

import android.content.Context;
import android.os.Looper;

public final class ClientBuilder extends com.google.android.gms.common.api.a_2.a_3 {
    @Override
    public final com.google.android.gms.common.api.a_2.f_2 a(Context context, Looper looper,
            com.google.android.gms.common.internal.b_2 clientSettings, Object obj,
            com.google.android.gms.common.api.c_2.a_2 connectionCallbacks,
            com.google.android.gms.common.api.c_2.b_2 onConnectionFailedListener) {
        // The options argument must be a ClientOptions; any other type fails this cast.
        ClientOptions options = (ClientOptions) obj;
        throw null;
    }
}
