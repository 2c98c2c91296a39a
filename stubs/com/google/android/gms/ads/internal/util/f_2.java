// Stand-in for the ad SDK's settings: the content fingerprint and vertical hash kept in memory,
// whether each is left out of signals, and the content fetcher.
package com.google.android.gms.ads.internal.util;

import com.google.android.gms.internal.ads.m_2;

public final class f_2 {
    public final Object a = new Object();
    public String i;
    private String vertical;
    public volatile boolean fingerprintDisabled;
    public volatile boolean verticalDisabled;
    public volatile m_2 fetcher;

    /** Settings live in memory, so there is nothing to wait for before reading them. */
    public void d() {
    }

    public void i(String fingerprint) {
        synchronized (a) {
            i = fingerprint;
        }
    }

    public void k(String verticalHash) {
        synchronized (a) {
            vertical = verticalHash;
        }
    }

    public String m() {
        synchronized (a) {
            return vertical;
        }
    }

    public boolean h() {
        return fingerprintDisabled;
    }

    public boolean j() {
        return verticalDisabled;
    }

    public m_2 g() {
        return fetcher;
    }
}
