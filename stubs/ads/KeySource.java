// Stand-in for the ad SDK's key signal source: the request configuration.
package ads;

public final class KeySource {
    public final Object config;

    public KeySource(Object config) {
        this.config = config;
    }
}
