// Stand-in for the injection library's Lazy: a value computed on the first get().
package lazy;

public interface Lazy<T> {
    T get();
}
