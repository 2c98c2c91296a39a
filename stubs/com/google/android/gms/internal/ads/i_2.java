// Stand-in for the ad SDK's content fingerprint entry: its fingerprint, the previous one, its
// vertical hash and its score.
package com.google.android.gms.internal.ads;

public final class i_2 {
    public final Object g = new Object();
    public final String o;
    public final String p;
    public final String q;
    public int n_2;

    public i_2(String fingerprint, String previousFingerprint, String vertical, int score) {
        this.o = fingerprint;
        this.p = previousFingerprint;
        this.q = vertical;
        this.n_2 = score;
    }
}
