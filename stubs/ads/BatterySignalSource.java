// Stand-in for the ad SDK's battery signal source: the context to ask.
package ads;

import android.content.Context;

public final class BatterySignalSource {
    public final Context context;

    public BatterySignalSource(Context context) {
        this.context = context;
    }
}
