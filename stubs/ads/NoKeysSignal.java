// Stand-in for the ad SDK's signal of a request without a key list.
package ads;

public final class NoKeysSignal {
    public static final NoKeysSignal INSTANCE = new NoKeysSignal();
}
