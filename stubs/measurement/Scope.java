// Stand-in for the measurement library's scope: named values and per-name flags; copy() makes an
// independent scope.
package measurement;

import java.util.HashMap;
import java.util.Map;

public final class Scope {
    public final Map<String, Value> values = new HashMap<>();
    public final Map<String, Boolean> flags = new HashMap<>();

    public Scope copy() {
        Scope copy = new Scope();
        copy.values.putAll(values);
        copy.flags.putAll(flags);
        return copy;
    }

    public void define(String name, Value value) {
        values.put(name, value);
    }
}
