// Stand-in for the injection library's Provider: supplies a value on each get().
package inject;

public interface Provider<T> {
    T get();
}
