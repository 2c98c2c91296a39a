// Stand-in for the perf library's rate-limited session transport: what it was made with.
package transport;

import android.content.Context;

import util.BackoffPolicy;

public final class SessionTransport {
    public final Context context;
    public final BackoffPolicy rate;
    public final long capacity;

    public SessionTransport(Context context, BackoffPolicy rate, long capacity) {
        this.context = context;
        this.rate = rate;
        this.capacity = capacity;
    }
}
