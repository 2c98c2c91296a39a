// Stand-in for the perf library's Timer: the moment it was made, in wall-clock microseconds.
package timing;

public final class Timer {
    public final long micros = System.currentTimeMillis() * 1000L;
}
