// Stand-in for the ad SDK's app info signal: package name and version code in a bundle.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Bundle;

public final class l6 {
    public static Bundle c(Context context, String packageName, String versionCode) {
        Bundle bundle = new Bundle();
        bundle.putString("package", packageName);
        bundle.putString("version_code", versionCode);
        return bundle;
    }
}
