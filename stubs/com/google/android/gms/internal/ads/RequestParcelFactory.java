// Stand-in for the ad SDK's request parcel factory: adds the app's package to a request.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

public final class RequestParcelFactory {
    public static final RequestParcelFactory instance = new RequestParcelFactory();

    public RequestParcel create(Context context, RequestParcel request) {
        Bundle extras = new Bundle(request.extras);
        extras.putString("package", context.getPackageName());
        return new RequestParcel(extras);
    }
}
