// Stand-in for the ad SDK's network signal source: the context to ask.
package ads;

import android.content.Context;

public final class NetworkSignalSource {
    public final Context context;

    public NetworkSignalSource(Context context) {
        this.context = context;
    }
}
