// Stand-in for the ad SDK's VideoController: only a return type of the glue.
package com.google.android.gms.ads;

public final class VideoController {
}
