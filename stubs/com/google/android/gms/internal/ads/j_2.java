// Stand-in for the ad SDK's queue of content fingerprint entries.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public final class j_2 {
    public final Object a = new Object();
    public final List<i_2> c = new ArrayList<>();
}
