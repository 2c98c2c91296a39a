// Stand-in for the components library's lazy set: keeps providers until the set is first read, then
// holds their values.
package components;

import inject.Provider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class LazySet<T> implements Provider<Set<T>> {
    public volatile Set<T> values;
    public final Set<Provider<T>> providers = new HashSet<>();

    @Override
    public Set<T> get() {
        synchronized (this) {
            if (values == null) {
                values = Collections.synchronizedSet(new HashSet<>());
                for (Provider<T> provider : providers) {
                    values.add(provider.get());
                }
                providers.clear();
            }
            return Collections.unmodifiableSet(values);
        }
    }
}
