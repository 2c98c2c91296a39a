// Stand-in for the perf library's metric message: one of a request, trace or gauge metric and the
// app state. Its builder writes into its own copy once the message it holds has been built.
package metrics;

import java.util.Objects;

public final class Metric implements Cloneable {
    public RequestMetric requestMetric;
    public TraceMetric traceMetric;
    public GaugeMetric gaugeMetric;
    public AppState appState;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static void setRequestMetric(Metric metric, RequestMetric value) {
        metric.requestMetric = Objects.requireNonNull(value);
    }

    public static void setTraceMetric(Metric metric, TraceMetric value) {
        metric.traceMetric = Objects.requireNonNull(value);
    }

    public static void setGaugeMetric(Metric metric, GaugeMetric value) {
        metric.gaugeMetric = Objects.requireNonNull(value);
    }

    public static final class Builder {
        public Metric instance = new Metric();
        private boolean built;

        public void copyOnWrite() {
            if (built) {
                try {
                    instance = (Metric) instance.clone();
                } catch (CloneNotSupportedException e) {
                    throw new AssertionError(e);
                }
                built = false;
            }
        }

        public Metric build() {
            built = true;
            return instance;
        }
    }
}
