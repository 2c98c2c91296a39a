// Stand-in for the ad SDK's requester type signal.
package ads;

public final class RequesterTypeSignal {
    public final boolean secondType;

    public RequesterTypeSignal(boolean secondType) {
        this.secondType = secondType;
    }
}
