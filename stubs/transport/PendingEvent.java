// Stand-in for the perf library's event waiting for initialization.
package transport;

public final class PendingEvent {
    public final String name;

    public PendingEvent(String name) {
        this.name = name;
    }
}
