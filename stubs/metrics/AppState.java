// Stand-in for the perf library's application state sent with a metric.
package metrics;

public enum AppState {
    FOREGROUND,
    BACKGROUND
}
