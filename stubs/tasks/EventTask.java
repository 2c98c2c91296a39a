// Stand-in for the perf library's task that logs a queued event once initialized.
package tasks;

import transport.PendingEvent;
import transport.PerfInitializer;

public final class EventTask implements Runnable {
    public final PerfInitializer initializer;
    public final PendingEvent event;

    public EventTask(PerfInitializer initializer, PendingEvent event) {
        this.initializer = initializer;
        this.event = event;
    }

    @Override
    public void run() {
        initializer.apiLogger.log(event);
    }
}
