// Stand-in for the remote config SDK's remote config under its short name: nothing is fetched, so
// each key answers the default set for it with setDefaultsAsync, else false, "" or 0.
package p4;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import config.ParameterReader;

public class b_2 {
    protected final Map<String, String> values = new ConcurrentHashMap<>();

    public static b_2 d() {
        return FirebaseRemoteConfig.getInstance();
    }

    /** Replaces the defaults; values are kept as strings and converted when read. */
    public void setDefaultsAsync(Map<String, Object> defaults) {
        values.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    public boolean c(String key) {
        String value = values.get(key);
        return value != null && ParameterReader.pattern.matcher(value).matches();
    }

    public long e(String key) {
        try {
            return Long.parseLong(values.getOrDefault(key, "0"));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
