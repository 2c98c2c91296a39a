// Stand-in for the ad SDK's request parcel: the request's extras.
package z1;

import android.os.Bundle;

public final class vo {
    public final Bundle extras;

    public vo(Bundle extras) {
        this.extras = extras;
    }
}
