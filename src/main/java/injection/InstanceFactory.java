/*
 * A provider that returns the instance given at construction on every get, with no locking.
 */
package injection;

import inject.Provider;
import lazy.Lazy;

public final class InstanceFactory<T> implements Provider, Lazy<T> {
    public final T instance;

    public InstanceFactory(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        return this.instance;
    }
}
