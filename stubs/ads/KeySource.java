// Stand-in for the ad SDK's key signal source: the request configuration.
package ads;

public final class KeySource {
    public final RequestConfig config;

    public KeySource(RequestConfig config) {
        this.config = config;
    }
}
