// Stand-in for the ad SDK's custom event adapter: only a type of the glue.
package com.google.android.gms.ads.mediation.customevent;

public final class CustomEventAdapter {
}
