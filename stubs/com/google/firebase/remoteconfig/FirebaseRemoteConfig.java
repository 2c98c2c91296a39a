// Stand-in for the remote config SDK's FirebaseRemoteConfig: one instance; nothing is fetched, so
// each key answers the default set for it with setDefaultsAsync, else false, "" or 0.
package com.google.firebase.remoteconfig;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import config.ParameterReader;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> values = new ConcurrentHashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Replaces the defaults; values are kept as strings and converted when read. */
    public void setDefaultsAsync(Map<String, Object> defaults) {
        values.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    public boolean getBoolean(String key) {
        String value = values.get(key);
        return value != null && ParameterReader.pattern.matcher(value).matches();
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(values.getOrDefault(key, "0"));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getString(String key) {
        return values.getOrDefault(key, "");
    }

    public Set<String> getKeysByPrefix(String prefix) {
        Set<String> keys = new TreeSet<>();
        for (String key : values.keySet()) {
            if (key.startsWith(prefix)) {
                keys.add(key);
            }
        }
        return keys;
    }
}
