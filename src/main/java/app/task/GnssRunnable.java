/*
 * Wraps one of three calls that take a transport, a second object and an int value, chosen by a
 * kind code the constructors fix. Kinds 0 and 2 pass a status transport with an executor, and kind
 * 1 passes a listener transport with its LocationListenerCompat. run() casts target and arg back
 * and forwards value unchanged to the matching static helper.
 */
package app.task;

import androidx.core.location.LocationListenerCompat;
import androidx.core.location.LocationManagerCompat;

import java.util.concurrent.Executor;

public final class GnssRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;
    /**
     * Carried through unchanged as the third argument of whichever helper run() calls; it is not
     * checked here.
     */
    public final int value;

    public GnssRunnable(LocationManagerCompat.GpsStatusTransport transport, Executor executor, int value) {
        this.kind = 0;
        this.target = transport;
        this.arg = executor;
        this.value = value;
    }

    public GnssRunnable(LocationManagerCompat.LocationListenerTransport transport, LocationListenerCompat listener,
            int value) {
        this.kind = 1;
        this.target = transport;
        this.arg = listener;
        this.value = value;
    }

    public GnssRunnable(LocationManagerCompat.PreRGnssStatusTransport transport, Executor executor, int value) {
        this.kind = 2;
        this.target = transport;
        this.arg = executor;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.a((LocationManagerCompat.GpsStatusTransport) target,
                        (Executor) arg, value);
                return;
            case 1:
                LocationManagerCompat.LocationListenerTransport.h((LocationManagerCompat.LocationListenerTransport) target,
                        (LocationListenerCompat) arg, value);
                return;
            // The default branch serves kind 2, which only the PreRGnssStatusTransport constructor
            // sets.
            default:
                LocationManagerCompat.PreRGnssStatusTransport.c((LocationManagerCompat.PreRGnssStatusTransport) target,
                        (Executor) arg, value);
                return;
        }
    }
}
