// Stand-in for the ad SDK's identifier client: holds what it was made with; connects to nothing.
package ads;

import android.content.Context;

public final class AdClient {
    public static int mode;
    public final Context context;
    public final String key;
    public final boolean useBackground;

    public AdClient(Context context, String key, boolean useBackground) {
        this.context = context;
        this.key = key;
        this.useBackground = useBackground;
    }
}
