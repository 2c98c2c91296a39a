// Stand-in for the ad SDK's utilities: permission check, query parameters, stored values and the
// background executor.
package com.google.android.gms.ads.internal.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

import ads.SignalExecutor;

public final class g_2 {
    public static final SignalExecutor i = new SignalExecutor();

    public static boolean d(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static Map<String, String> o(Uri uri) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    public static void l(Context context, String name, String value) {
        context.getSharedPreferences("admob", Context.MODE_PRIVATE).edit().putString(name, value).apply();
    }
}
