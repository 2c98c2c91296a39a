// Stand-in for the ad SDK's signal of a request with an empty key list.
package ads;

public final class EmptyKeysSignal {
    public static final EmptyKeysSignal INSTANCE = new EmptyKeysSignal();
}
