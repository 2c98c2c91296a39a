/*
 * Wraps a provider so that its value is created once and then cached, using double-checked
 * locking. The volatile read lets later calls skip the lock, and the second check inside the lock
 * stops two racing threads from both calling the delegate. After the first success the delegate
 * reference is cleared.
 */
package injection;

import inject.Provider;
import lazy.Lazy;

import java.util.Objects;

public final class DoubleCheck<T> implements Provider<T>, Lazy<T> {
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider<T> delegate;
    public volatile Object instance = UNINITIALIZED;

    public DoubleCheck(Provider<T> provider) {
        this.delegate = provider;
    }

    /**
     * Wrapping is idempotent: a provider that is already a DoubleCheck is returned as it is, so
     * caching is never layered twice.
     */
    public static <P extends Provider<T>, T> Provider<T> provider(P provider) {
        Objects.requireNonNull(provider);
        if (provider instanceof DoubleCheck) {
            return provider;
        }
        return new DoubleCheck<>(provider);
    }

    // A provider that is resolved again while resolving must not yield a different object
    public static Object reentrantCheck(Object currentInstance, Object newInstance) {
        // Only a real stored value that differs from the new one raises the error; UNINITIALIZED
        // and an InstanceSentinel both count as empty.
        if (!(currentInstance == UNINITIALIZED || currentInstance instanceof InstanceSentinel)
                && currentInstance != newInstance) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                    + currentInstance + " & " + newInstance + ". This is likely due to a circular dependency.");
        }
        return newInstance;
    }

    @Override
    public T get() {
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            synchronized(this) {
                result = this.instance;
                if (result == UNINITIALIZED) {
                    result = this.delegate.get();
                    // The check runs after delegate.get because Java locks are reentrant, so a
                    // recursive get on the same thread may already have stored a value.
                    reentrantCheck(this.instance, result);
                    this.instance = result;
                    // If delegate.get throws, instance stays UNINITIALIZED and the delegate is
                    // kept, so the next get tries again.
                    this.delegate = null;
                }
            }
        }

        return (T) result;
    }
}
