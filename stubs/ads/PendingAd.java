// Stand-in for the ad SDK's pending ad: the address it leads to.
package ads;

public final class PendingAd {
    public final String target;

    public PendingAd(String target) {
        this.target = target;
    }
}
