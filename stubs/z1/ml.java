// Stand-in for the ad SDK's request parcel factory: adds the app's package to a request.
package z1;

import android.content.Context;
import android.os.Bundle;

public final class ml {
    public static final ml a = new ml();

    public vo a(Context context, vo request) {
        Bundle extras = new Bundle(request.extras);
        extras.putString("package", context.getPackageName());
        return new vo(extras);
    }
}
