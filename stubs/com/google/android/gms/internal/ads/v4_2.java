// Stand-in for the ad SDK's value passed on in a value signal.
package com.google.android.gms.internal.ads;

public final class v4_2 {
}
