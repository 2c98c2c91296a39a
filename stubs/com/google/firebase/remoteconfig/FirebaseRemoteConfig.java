// Stand-in for the remote config SDK's FirebaseRemoteConfig: one instance; nothing is fetched, so
// each key answers the default set for it with setDefaultsAsync, else false, "" or 0.
package com.google.firebase.remoteconfig;

import java.util.Set;
import java.util.TreeSet;

public final class FirebaseRemoteConfig extends p4.b_2 {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key) {
        return c(key);
    }

    public long getLong(String key) {
        return e(key);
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
