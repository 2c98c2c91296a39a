// Stand-in for the ad SDK's signal source: its payload.
package ads;

public final class SignalSource {
    public final Object payload;

    public SignalSource(Object payload) {
        this.payload = payload;
    }
}
