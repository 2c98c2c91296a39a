// Stand-in for the ad SDK's app id signal source: a provider and a context.
package ads;

public final class AppIdSource {
    public final Object provider;
    public final Object context;

    public AppIdSource(Object provider, Object context) {
        this.provider = provider;
        this.context = context;
    }
}
