/*
 * Defers a call on a location listener transport, passing its listener and a string tag to one of
 * two static helpers chosen when run() executes.
 */
package app.task;

import androidx.core.location.LocationListenerCompat;
import androidx.core.location.LocationManagerCompat;

/**
 * Unlike the other runnables here, kind comes from the caller.
 */
public final class ListenerRunnable implements Runnable {
    public final int kind;
    public final LocationManagerCompat.LocationListenerTransport target;
    public final LocationListenerCompat listener;
    /**
     * Passed as-is to whichever helper runs; it is neither read nor checked in this class.
     */
    public final String tag;

    /**
     * Stores all four values without checks; kind is only read later, in run().
     */
    public ListenerRunnable(LocationManagerCompat.LocationListenerTransport transport, LocationListenerCompat listener, String tag, int kind) {
        this.kind = kind;
        this.target = transport;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public final void run() {
        // 0 selects f; every other kind, negatives included, selects g.
        switch (this.kind) {
            case 0:
                LocationManagerCompat.LocationListenerTransport.f(target, listener, tag);
                return;
            default:
                LocationManagerCompat.LocationListenerTransport.g(target, listener, tag);
                return;
        }
    }
}
