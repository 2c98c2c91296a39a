// Stand-in for the perf library's optional value.
package util;

public final class OptionalValue<T> {
    private final T value;

    private OptionalValue(T value) {
        this.value = value;
    }

    public static <T> OptionalValue<T> of(T value) {
        return new OptionalValue<>(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    public T getValue() {
        if (value == null) {
            throw new IllegalStateException("No value present");
        }
        return value;
    }
}
