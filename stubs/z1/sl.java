// Stand-in for the ad SDK's app-open ad options: the orientation.
package z1;

public final class sl {
    public final int orientation;

    public sl(int orientation) {
        this.orientation = orientation;
    }
}
