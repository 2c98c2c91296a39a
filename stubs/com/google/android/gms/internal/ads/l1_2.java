// Stand-in for the ad SDK's measurement proxy: asks an in-process measurement service, if any,
// and caches the app id origin.
package com.google.android.gms.internal.ads;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.function.Function;

import ads.MeasurementCalls;

public final class l1_2 {
    public final Object b = new Object();
    public String d;
    public final MeasurementCalls measurement;

    public l1_2(MeasurementCalls measurement) {
        this.measurement = measurement;
    }

    /** Whether a measurement service is there to ask. */
    public boolean f(Context context) {
        return measurement != null;
    }

    public String g(Context context) {
        return e("getAppIdPrimary", null, MeasurementCalls::getAppIdPrimary);
    }

    public String h(Context context) {
        return e("getAppIdStatus", null, MeasurementCalls::getAppIdStatus);
    }

    public String i(Context context) {
        return e("getAppIdSecondary", null, MeasurementCalls::getAppIdSecondary);
    }

    /** Asks the service; without one, or when the call fails, the default. */
    public <T> T e(String method, T defaultValue, Function<MeasurementCalls, T> call) {
        if (measurement == null) {
            return defaultValue;
        }
        try {
            return call.apply(measurement);
        } catch (RuntimeException e) {
            Log.w("Ads", "Invoke " + method + " failed", e);
            return defaultValue;
        }
    }

    /** The origin is asked for only in the app's main process. */
    public static boolean m(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
