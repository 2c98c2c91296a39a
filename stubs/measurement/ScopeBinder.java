// Stand-in for the measurement library's binder of a value into a scope.
package measurement;

public interface ScopeBinder {
    Scope bind(Value value);
}
