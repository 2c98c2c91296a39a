// Stand-in for the ad SDK's video controller: only a return type of the glue.
package com.google.android.gms.ads;

public final class c_2 {
}
