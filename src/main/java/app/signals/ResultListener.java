/*
 * A u1_2 subclass with no behaviour of its own; the public constructor ignores its ListenerTag.
 */
package app.signals;

import com.google.android.gms.internal.ads.u1_2;

public final class ResultListener<T> extends u1_2<T> {
    private ResultListener() {
    }

    public ResultListener(ListenerTag tag) {
    }
}
