/*
 * Pairs an m0_2 helper with a Context and a Uri in final fields so they travel together as one
 * PendingAction; it has no behaviour of its own.
 */
package app.signals;

import android.content.Context;
import android.net.Uri;

import ads.PendingAction;

public final class ContextUriHolder implements PendingAction {
    public final com.google.android.gms.internal.ads.m0_2 helper;
    public final Context context;
    public final Uri uri;

    public ContextUriHolder(com.google.android.gms.internal.ads.m0_2 helper, Context context, Uri uri) {
        this.helper = helper;
        this.context = context;
        this.uri = uri;
    }
}
