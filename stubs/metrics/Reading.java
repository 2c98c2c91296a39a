// Stand-in for the perf library's CPU reading: process CPU clock ticks at a time.
package metrics;

public final class Reading {
    public final long timeMicros;
    public final long userTicks;
    public final long systemTicks;

    public Reading(long timeMicros, long userTicks, long systemTicks) {
        this.timeMicros = timeMicros;
        this.userTicks = userTicks;
        this.systemTicks = systemTicks;
    }
}
