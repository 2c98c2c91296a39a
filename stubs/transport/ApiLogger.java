// Stand-in for the perf library's logger of events to a log source: keeps what it logs; nothing is
// sent off the device.
package transport;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import components.ComponentProvider;
import remote.RemoteSettings;

public final class ApiLogger {
    public final ComponentProvider<RemoteSettings> provider;
    public final String logSourceName;
    public final List<PendingEvent> logged = new CopyOnWriteArrayList<>();

    public ApiLogger(ComponentProvider<RemoteSettings> provider, String logSourceName) {
        this.provider = provider;
        this.logSourceName = logSourceName;
    }

    public void log(PendingEvent event) {
        logged.add(event);
    }
}
