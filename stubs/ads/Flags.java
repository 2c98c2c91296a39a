// Stand-in for the ad SDK's flag list: the flags the glue reads.
package ads;

public final class Flags {
    public static final Flag<Boolean> hideNetworkType = new Flag<>("hide_network_type", false);
    public static final Flag<Long> appIdTimeout = new Flag<>("app_id_timeout_ms", 1000L);
}
