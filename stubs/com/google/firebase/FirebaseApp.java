// Stand-in for the Firebase SDK's FirebaseApp: its application context and options;
// checkNotDeleted() checks the app has not been deleted.
package com.google.firebase;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FirebaseApp {
    public final Context applicationContext;
    public final Options options;
    public final AtomicBoolean deleted = new AtomicBoolean();

    public FirebaseApp(Context context, String appId) {
        this.applicationContext = context.getApplicationContext();
        this.options = new Options(appId);
    }

    public void checkNotDeleted() {
        if (deleted.get()) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    public static final class Options {
        public final String applicationId;

        public Options(String appId) {
            this.applicationId = appId;
        }
    }
}
