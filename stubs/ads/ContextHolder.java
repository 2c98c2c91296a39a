// Stand-in for the ad SDK's holder of a context.
package ads;

import android.content.Context;

public final class ContextHolder {
    public final Context value;

    public ContextHolder(Context value) {
        this.value = value;
    }
}
