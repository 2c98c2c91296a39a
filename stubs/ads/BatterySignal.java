// Stand-in for the ad SDK's battery signal: level as a fraction and whether charging.
package ads;

public final class BatterySignal {
    public final double level;
    public final boolean charging;

    public BatterySignal(double level, boolean charging) {
        this.level = level;
        this.charging = charging;
    }
}
