// Stand-in for the perf library's log-source flag: the known log sources by number and the device
// cache key of the last one resolved.
package config;

import java.util.Map;

public final class ConfigCache {
    private static final ConfigCache INSTANCE = new ConfigCache();
    public static final Map<Long, String> logSourceNames = Map.of(1L, "FIREPERF", 2L, "FIREPERF_AUTOPUSH");
    public final String deviceCacheKey = "com.google.firebase.perf.LogSourceName";

    public static ConfigCache get() {
        return INSTANCE;
    }
}
