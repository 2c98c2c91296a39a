// Stand-in for the Firebase installations SDK: keeps this installation's id in memory, making a new
// one when there is none or a refresh is forced.
package com.google.firebase.installations;

import java.util.UUID;

public final class b_2 {
    public volatile String fid;

    public void b(boolean forceRefresh) {
        synchronized (this) {
            if (forceRefresh || fid == null) {
                fid = UUID.randomUUID().toString();
            }
        }
    }
}
