// Stand-in for the ad SDK's native ad image: only a return type of the glue.
package ads.nativeads;

public abstract class AdImage {
}
