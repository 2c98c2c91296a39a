// Stand-in for the perf library's TraceMetric: only carried inside a Metric by the glue.
package metrics;

public final class TraceMetric {
}
