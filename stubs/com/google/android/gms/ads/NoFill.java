// Stand-in for the ad SDK's ad server: no ad is ever filled. Every load is answered with error code
// 3 "No fill." on the main looper, as a real load answers asynchronously.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class NoFill {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static void post(Consumer<LoadAdError> onFailure) {
        new Handler(Looper.getMainLooper()).post(() ->
                onFailure.accept(new LoadAdError(ERROR_CODE_NO_FILL, "No fill.")));
    }
}
