// Stand-in for the ad SDK's ad request under its short name: its builder collects network extras.
package t0;

import android.os.Bundle;

public final class e_2 {
    public static final class a_2 {
        public final Bundle a = new Bundle();
    }
}
