// Stand-in for the ad SDK's helper held by a pending action.
package com.google.android.gms.internal.ads;

public final class m0_2 {
}
