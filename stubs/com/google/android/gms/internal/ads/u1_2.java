// Stand-in for the ad SDK's settable future: a(value) completes it.
package com.google.android.gms.internal.ads;

import java.util.concurrent.CompletableFuture;

public class u1_2<T> extends CompletableFuture<T> {
    public boolean a(T value) {
        return complete(value);
    }
}
