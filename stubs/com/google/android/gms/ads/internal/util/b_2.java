// Stand-in for the ad SDK's debug-signals link: which devices are linked for troubleshooting, kept
// in memory; link tokens and link requests are recorded, never sent.
package com.google.android.gms.ads.internal.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class b_2 {
    public final Object a = new Object();
    public boolean d;
    /** Entries "deviceId/adUnitId". */
    public final Set<String> linkedDevices = Collections.synchronizedSet(new HashSet<>());
    public final List<String> sentTokens = Collections.synchronizedList(new ArrayList<>());
    public final List<String> linkRequests = Collections.synchronizedList(new ArrayList<>());

    public boolean h() {
        synchronized (a) {
            return d;
        }
    }

    public boolean b(Context context, String deviceId, String adUnitId) {
        return linkedDevices.contains(deviceId + "/" + adUnitId);
    }

    public void c(Context context, String deviceId, String adUnitId) {
        linkRequests.add(deviceId + "/" + adUnitId);
    }

    public void e(Context context, String adUnitId, String linkToken, String deviceId) {
        sentTokens.add(linkToken);
    }

    public void i(Context context, String message, boolean isError, boolean showToast) {
        if (isError) {
            Log.e("Ads", message);
        } else {
            Log.i("Ads", message);
        }
        if (showToast) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /** Unlinks every device. */
    public void a(Context context) {
        synchronized (a) {
            d = false;
        }
        linkedDevices.clear();
    }
}
