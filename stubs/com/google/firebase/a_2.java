// Stand-in for the Firebase SDK's app: its application context and options; a() checks the app has
// not been deleted.
package com.google.firebase;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class a_2 {
    public final Context a;
    public final Options c;
    public final AtomicBoolean deleted = new AtomicBoolean();

    public a_2(Context context, String appId) {
        this.a = context.getApplicationContext();
        this.c = new Options(appId);
    }

    public void a() {
        if (deleted.get()) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    public static final class Options {
        public final String b;

        public Options(String appId) {
            this.b = appId;
        }
    }
}
