// Stand-in for the perf library's GaugeMetric: only carried inside a Metric by the glue.
package metrics;

public final class GaugeMetric {
}
