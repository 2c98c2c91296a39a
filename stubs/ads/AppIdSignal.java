// Stand-in for the ad SDK's app id signal: the values it was made with.
package ads;

public final class AppIdSignal {
    public final String primary;
    public final String status;
    public final String secondary;
    public final String origin;
    public final Long timeout;

    public AppIdSignal(String primary, String status, String secondary, String origin, Long timeout) {
        this.primary = primary;
        this.status = status;
        this.secondary = secondary;
        this.origin = origin;
        this.timeout = timeout;
    }
}
