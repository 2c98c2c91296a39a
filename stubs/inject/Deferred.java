// Stand-in for the components library's Deferred: a value whose provider arrives later.
package inject;

public interface Deferred<T> {
    /** Receives the provider once it is there. */
    interface DeferredHandler<T> {
        void handle(Provider<T> provider);
    }
}
