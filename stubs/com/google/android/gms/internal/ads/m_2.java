// Stand-in for the ad SDK's content fetcher: its pause flag and lock, its entry queue, and whether
// taking an entry removes it.
package com.google.android.gms.internal.ads;

public final class m_2 {
    public final Object m = new Object();
    public final j_2 n_2 = new j_2();
    public volatile boolean l;
    public final boolean z;

    public m_2(boolean removeFirst) {
        this.z = removeFirst;
    }
}
