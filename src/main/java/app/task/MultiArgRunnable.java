/*
 * Bundles a target with two arguments into one Runnable, using nine kind codes fixed by the
 * constructors. Kinds 0 to 3 forward location and GNSS data to LocationManagerCompat helpers, and
 * kind 4 forwards an emoji metadata loader callback with a thread pool. Kinds 5 to 7 wrap a
 * request, trace or gauge metric into a Metric builder and send it with an app state. Kind 8
 * passes a key and a config container to a listener.
 */
package app.task;

import android.location.GnssStatus;
import android.location.Location;

import androidx.core.location.GnssStatusCompat;
import androidx.core.location.LocationListenerCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiCompatInitializer;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Pattern;

import callbacks.ValueListener;

import config.ParameterReader;

import logging.Logger;

import metrics.AppState;
import metrics.GaugeMetric;
import metrics.Metric;
import metrics.RequestMetric;
import metrics.TraceMetric;

import transport.MetricTransport;

public final class MultiArgRunnable implements Runnable {
    /**
     * Set only by the constructors, to a value from 0 to 8; the default branch in run() serves 8.
     */
    public final int kind;
    public final Object target;
    /**
     * arg and extra hold the second and third arguments of the chosen call, and their real types
     * depend on kind.
     */
    public final Object arg;
    public final Object extra;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LocationManagerCompat.GpsStatusTransport.b((LocationManagerCompat.GpsStatusTransport) target,
                        (Executor) this.arg, (GnssStatusCompat) this.extra);
                return;
            case 1:
                LocationManagerCompat.LocationListenerTransport.a((LocationManagerCompat.LocationListenerTransport) target,
                        (LocationListenerCompat) this.arg, (List) this.extra);
                return;
            case 2:
                LocationManagerCompat.LocationListenerTransport.e((LocationManagerCompat.LocationListenerTransport) target,
                        (LocationListenerCompat) this.arg, (Location) this.extra);
                return;
            case 3:
                LocationManagerCompat.PreRGnssStatusTransport.b((LocationManagerCompat.PreRGnssStatusTransport) target,
                        (Executor) this.arg, (GnssStatus) this.extra);
                return;
            case 4:
                EmojiCompatInitializer.BackgroundDefaultLoader.a((EmojiCompatInitializer.BackgroundDefaultLoader) target,
                        (EmojiCompat.MetadataRepoLoaderCallback) this.arg, (ThreadPoolExecutor) this.extra);
                return;
            case 5:
                {
                    MetricTransport transport = (MetricTransport) target;
                    RequestMetric metric = (RequestMetric) this.arg;
                    AppState state = (AppState) this.extra;
                    Logger logger = MetricTransport.logger;
                    // Fails with NullPointerException before any builder is made when the
                    // transport is null.
                    Objects.requireNonNull(transport);
                    Metric.Builder builder = Metric.newBuilder();
                    // The static setter next writes straight into builder.instance rather than
                    // through a builder method, so copyOnWrite runs first. The trace and gauge
                    // cases keep the same order.
                    builder.copyOnWrite();
                    Metric.setRequestMetric((Metric) builder.instance, metric);
                    // The builder, not a finished Metric, is handed to send, together with the app
                    // state stored when this runnable was built.
                    transport.send(builder, state);
                    return;
                }
            case 6:
                {
                    MetricTransport transport = (MetricTransport) target;
                    TraceMetric metric = (TraceMetric) this.arg;
                    AppState state = (AppState) this.extra;
                    Logger logger = MetricTransport.logger;
                    // Same null check and build steps as the request case; only the setter
                    // differs, filling the trace slot.
                    Objects.requireNonNull(transport);
                    Metric.Builder builder = Metric.newBuilder();
                    builder.copyOnWrite();
                    Metric.setTraceMetric((Metric) builder.instance, metric);
                    transport.send(builder, state);
                    return;
                }
            case 7:
                {
                    MetricTransport transport = (MetricTransport) target;
                    GaugeMetric metric = (GaugeMetric) this.arg;
                    AppState state = (AppState) this.extra;
                    Logger logger = MetricTransport.logger;
                    // Gauge variant of the same sequence: null check, new builder, copyOnWrite,
                    // then setGaugeMetric before sending.
                    Objects.requireNonNull(transport);
                    Metric.Builder builder = Metric.newBuilder();
                    builder.copyOnWrite();
                    Metric.setGaugeMetric((Metric) builder.instance, metric);
                    transport.send(builder, state);
                    return;
                }
            default:
                {
                    // Kind 8 lands in the default branch, and the listener receives the key and
                    // the config container in that order.
                    ValueListener listener = (ValueListener) target;
                    String key = (String) this.arg;
                    com.google.firebase.remoteconfig.internal.ConfigContainer container = (com.google.firebase.remoteconfig.internal.ConfigContainer) this.extra;
                    Pattern pattern = ParameterReader.pattern;
                    listener.accept(key, container);
                    return;
                }
        }
    }

    /**
     * The constructors for kinds 0 to 3 keep the location transport as target. The second and
     * third arguments go to arg and extra in the order the helpers take them.
     */
    public MultiArgRunnable(LocationManagerCompat.GpsStatusTransport transport, Executor executor, GnssStatusCompat gnssStatusCompat) {
        this.kind = 0;
        this.target = transport;
        this.arg = executor;
        this.extra = gnssStatusCompat;
    }

    public MultiArgRunnable(LocationManagerCompat.LocationListenerTransport transport, LocationListenerCompat listener, Location location) {
        this.kind = 2;
        this.target = transport;
        this.arg = listener;
        this.extra = location;
    }

    public MultiArgRunnable(LocationManagerCompat.LocationListenerTransport transport, LocationListenerCompat listener, List gnssAntennaInfos) {
        this.kind = 1;
        this.target = transport;
        this.arg = listener;
        this.extra = gnssAntennaInfos;
    }

    public MultiArgRunnable(LocationManagerCompat.PreRGnssStatusTransport transport, Executor executor, GnssStatus gnssStatus) {
        this.kind = 3;
        this.target = transport;
        this.arg = executor;
        this.extra = gnssStatus;
    }

    public MultiArgRunnable(EmojiCompatInitializer.BackgroundDefaultLoader backgroundDefaultLoader, EmojiCompat.MetadataRepoLoaderCallback metadataRepoLoaderCallback, ThreadPoolExecutor threadPoolExecutor) {
        this.kind = 4;
        this.target = backgroundDefaultLoader;
        this.arg = metadataRepoLoaderCallback;
        this.extra = threadPoolExecutor;
    }

    /**
     * Constructor order does not follow the kind numbers; this one sets 7, the gauge branch.
     */
    public MultiArgRunnable(MetricTransport transport, GaugeMetric metric, AppState state) {
        this.kind = 7;
        this.target = transport;
        this.arg = metric;
        this.extra = state;
    }

    /**
     * The request metric constructor sets 5 and the trace one below sets 6, matching the switch
     * cases.
     */
    public MultiArgRunnable(MetricTransport transport, RequestMetric metric, AppState state) {
        this.kind = 5;
        this.target = transport;
        this.arg = metric;
        this.extra = state;
    }

    public MultiArgRunnable(MetricTransport transport, TraceMetric metric, AppState state) {
        this.kind = 6;
        this.target = transport;
        this.arg = metric;
        this.extra = state;
    }

    /**
     * This is the only constructor that gives kind 8, so it supplies the types the default branch
     * in run() casts to.
     */
    public MultiArgRunnable(ValueListener listener, String key, com.google.firebase.remoteconfig.internal.ConfigContainer container) {
        this.kind = 8;
        this.target = listener;
        this.arg = key;
        this.extra = container;
    }
}
