// Stand-in for the ad SDK's holder of a context.
package ads;

public final class ContextHolder {
    public final Object value;

    public ContextHolder(Object value) {
        this.value = value;
    }
}
