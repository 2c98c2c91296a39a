// Stand-in for the perf library's config resolver: remote values come from the remote config's
// defaults, device-cached values live in memory.
package config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import util.OptionalValue;

public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    public final RemoteValues remoteConfig = new RemoteValues();
    public final DeviceCache deviceCache = new DeviceCache();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public OptionalValue<String> getCachedString(ConfigCache cache) {
        return OptionalValue.of(deviceCache.values.get(cache.deviceCacheKey));
    }

    public static final class RemoteValues {
        public Long getRemoteConfigValueOrDefault(String key, long defaultValue) {
            FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
            return config.getKeysByPrefix(key).contains(key) ? config.getLong(key) : defaultValue;
        }
    }

    public static final class DeviceCache {
        public final Map<String, String> values = new ConcurrentHashMap<>();

        public void setValue(String key, String value) {
            values.put(key, value);
        }
    }
}
