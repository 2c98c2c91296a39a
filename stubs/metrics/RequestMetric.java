// Stand-in for the perf library's RequestMetric: only carried inside a Metric by the glue.
package metrics;

public final class RequestMetric {
}
