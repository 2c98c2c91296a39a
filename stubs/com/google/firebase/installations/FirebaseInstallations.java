// Stand-in for the Firebase installations SDK's FirebaseInstallations: keeps this installation's id in memory, making a new
// one when there is none or a refresh is forced.
package com.google.firebase.installations;

import java.util.UUID;

public final class FirebaseInstallations {
    public volatile String fid;

    public void registerOrRefresh(boolean forceRefresh) {
        synchronized (this) {
            if (forceRefresh || fid == null) {
                fid = UUID.randomUUID().toString();
            }
        }
    }
}
