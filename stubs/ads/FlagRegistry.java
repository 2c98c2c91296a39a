// Stand-in for the ad SDK's flag registry: values set for flags, each flag's default otherwise.
package ads;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FlagRegistry {
    public static final FlagRegistry instance = new FlagRegistry();
    public final Values values = new Values();

    public static final class Values {
        private final Map<String, Object> set = new ConcurrentHashMap<>();

        @SuppressWarnings("unchecked")
        public <T> T get(Flag<T> flag) {
            Object value = set.get(flag.name);
            return value != null ? (T) value : flag.defaultValue;
        }

        public <T> void put(Flag<T> flag, T value) {
            set.put(flag.name, value);
        }
    }
}
