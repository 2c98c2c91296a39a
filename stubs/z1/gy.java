// Stand-in for the ad SDK's mediation adapter creator: knows no adapters.
package z1;

public final class gy {
}
