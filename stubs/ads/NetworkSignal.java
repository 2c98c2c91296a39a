// Stand-in for the ad SDK's network signal: the values it was made with.
package ads;

public final class NetworkSignal {
    public final String networkOperator;
    public final int connectionType;
    public final int networkType;
    public final int phoneType;
    public final boolean metered;
    public final int detailedState;

    public NetworkSignal(String networkOperator, int connectionType, int networkType, int phoneType, boolean metered,
            int detailedState) {
        this.networkOperator = networkOperator;
        this.connectionType = connectionType;
        this.networkType = networkType;
        this.phoneType = phoneType;
        this.metered = metered;
        this.detailedState = detailedState;
    }
}
