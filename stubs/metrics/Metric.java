// Stand-in for the perf library's metric message: one of a request, trace or gauge metric and the
// app state.
package metrics;

import com.google.protobuf.GeneratedMessageLite;

import java.util.Objects;

public final class Metric extends GeneratedMessageLite {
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

    public static final class Builder extends GeneratedMessageLite.Builder {
        public Builder() {
            super(new Metric());
        }
    }
}
