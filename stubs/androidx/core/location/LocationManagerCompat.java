// Stand-in for androidx.core's LocationManagerCompat (core 1.6.0 lacks these transports' static
// delivery methods): each transport hands an event to its callback or listener only while the
// executor or listener it is given is still the registered one.
package androidx.core.location;

import android.location.GnssStatus;
import android.location.Location;

import androidx.core.util.Consumer;

import java.util.List;
import java.util.concurrent.Executor;

public final class LocationManagerCompat {
    public static void a(Consumer<Location> consumer, Location location) {
        consumer.accept(location);
    }

    /** GNSS events of the old GPS status API. */
    public static final class GpsStatusTransport {
        public final GnssStatusCompat.Callback callback;
        public volatile Executor executor;

        public GpsStatusTransport(GnssStatusCompat.Callback callback, Executor executor) {
            this.callback = callback;
            this.executor = executor;
        }

        public static void c(GpsStatusTransport transport, Executor executor) {
            if (transport.executor == executor) {
                transport.callback.onStarted();
            }
        }

        public static void d(GpsStatusTransport transport, Executor executor) {
            if (transport.executor == executor) {
                transport.callback.onStopped();
            }
        }

        public static void a(GpsStatusTransport transport, Executor executor, int ttffMillis) {
            if (transport.executor == executor) {
                transport.callback.onFirstFix(ttffMillis);
            }
        }

        public static void b(GpsStatusTransport transport, Executor executor, GnssStatusCompat status) {
            if (transport.executor == executor) {
                transport.callback.onSatelliteStatusChanged(status);
            }
        }
    }

    /** GNSS events of the platform GnssStatus API before Android 11. */
    public static final class PreRGnssStatusTransport {
        public final GnssStatusCompat.Callback callback;
        public volatile Executor executor;

        public PreRGnssStatusTransport(GnssStatusCompat.Callback callback, Executor executor) {
            this.callback = callback;
            this.executor = executor;
        }

        public static void d(PreRGnssStatusTransport transport, Executor executor) {
            if (transport.executor == executor) {
                transport.callback.onStarted();
            }
        }

        public static void c(PreRGnssStatusTransport transport, Executor executor, int ttffMillis) {
            if (transport.executor == executor) {
                transport.callback.onFirstFix(ttffMillis);
            }
        }

        public static void b(PreRGnssStatusTransport transport, Executor executor, GnssStatus status) {
            if (transport.executor == executor) {
                transport.callback.onSatelliteStatusChanged(GnssStatusCompat.wrap(status));
            }
        }
    }

    /** Location events for one listener. */
    public static final class LocationListenerTransport {
        public volatile LocationListenerCompat listener;

        public LocationListenerTransport(LocationListenerCompat listener) {
            this.listener = listener;
        }

        public static void h(LocationListenerTransport transport, LocationListenerCompat listener, int requestCode) {
            if (transport.listener == listener) {
                listener.onFlushComplete(requestCode);
            }
        }

        public static void f(LocationListenerTransport transport, LocationListenerCompat listener, String provider) {
            if (transport.listener == listener) {
                listener.onProviderEnabled(provider);
            }
        }

        public static void g(LocationListenerTransport transport, LocationListenerCompat listener, String provider) {
            if (transport.listener == listener) {
                listener.onProviderDisabled(provider);
            }
        }

        public static void a(LocationListenerTransport transport, LocationListenerCompat listener, List<Location> locations) {
            if (transport.listener == listener) {
                listener.onLocationChanged(locations);
            }
        }

        public static void e(LocationListenerTransport transport, LocationListenerCompat listener, Location location) {
            if (transport.listener == listener) {
                listener.onLocationChanged(location);
            }
        }
    }
}
