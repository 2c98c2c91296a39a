// Stand-in for the measurement library's wrapped value.
package measurement;

public final class WrappedValue implements Value {
    public final Object value;

    public WrappedValue(Object value) {
        this.value = value;
    }
}
