// Stand-in for the ad SDK's request parcel: the request's extras.
package com.google.android.gms.internal.ads;

import android.os.Bundle;

public final class RequestParcel {
    public final Bundle extras;

    public RequestParcel(Bundle extras) {
        this.extras = extras;
    }
}
