// Stand-in for the perf library's app-state registry: the one instance and its listeners.
package metrics;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public final class MetricsRegistry {
    private static final MetricsRegistry INSTANCE = new MetricsRegistry();
    public final Set<WeakReference<?>> listeners = new HashSet<>();

    public static MetricsRegistry getInstance() {
        return INSTANCE;
    }
}
