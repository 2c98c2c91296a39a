// Stand-in for the ad SDK's value signal source.
package ads;

public final class ValueSource {
    public final Object value;

    public ValueSource(Object value) {
        this.value = value;
    }
}
