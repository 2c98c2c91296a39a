// Stand-in for the ad SDK's signal of one value.
package ads;

public final class ValueSignal {
    public final Object value;

    public ValueSignal(Object value) {
        this.value = value;
    }
}
