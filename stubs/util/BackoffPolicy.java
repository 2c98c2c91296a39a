// Stand-in for the perf library's rate: so many events per period.
package util;

import java.util.concurrent.TimeUnit;

public final class BackoffPolicy {
    public final long count;
    public final long period;
    public final TimeUnit unit;

    public BackoffPolicy(long count, long period, TimeUnit unit) {
        this.count = count;
        this.period = period;
        this.unit = unit;
    }
}
