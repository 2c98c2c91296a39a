// Stand-in for the analytics library's value holder.
package analytics;

public final class ValueHolder {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
