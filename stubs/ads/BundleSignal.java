// Stand-in for the ad SDK's bundle signal: a bundle (or null) and its kind.
package ads;

import android.os.Bundle;

public final class BundleSignal {
    public final Bundle bundle;
    public final int kind;

    public BundleSignal(Bundle bundle, int kind) {
        this.bundle = bundle;
        this.kind = kind;
    }
}
