// Stand-in for the components library's optional provider: empty until provided, then hands the
// provider to the waiting handler.
package components;

import inject.Deferred;
import inject.Provider;

public final class OptionalProvider<T> implements Provider<T>, Deferred<T> {
    public Deferred.DeferredHandler<T> handler;
    public volatile Provider<T> provider;

    @SuppressWarnings("unchecked")
    public OptionalProvider(Deferred.DeferredHandler<T> handler) {
        this.handler = handler;
        this.provider = (Provider<T>) (Provider<?>) EmptyProvider.INSTANCE;
    }

    @Override
    public T get() {
        return provider.get();
    }
}
