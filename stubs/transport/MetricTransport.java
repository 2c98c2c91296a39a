// Stand-in for the perf library's transport: stamps each metric with the app state and keeps it;
// nothing is sent off the device.
package transport;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import logging.Logger;
import metrics.AppState;
import metrics.Metric;

public final class MetricTransport {
    public static final Logger logger = new Logger();
    public final Queue<Metric> sent = new ConcurrentLinkedQueue<>();

    public void send(Metric.Builder builder, AppState state) {
        builder.copyOnWrite();
        ((Metric) builder.instance).appState = state;
        sent.add((Metric) builder.build());
    }
}
