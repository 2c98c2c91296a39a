// Stand-in for the ad SDK's signal of a request's keys.
package ads;

import java.util.ArrayList;

public final class KeysSignal {
    public final KeySource source;
    public final ArrayList<String> keys;

    public KeysSignal(KeySource source, ArrayList<String> keys) {
        this.source = source;
        this.keys = keys;
    }
}
