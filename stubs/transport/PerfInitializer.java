// Stand-in for the perf library's transport manager: what its initialization fills in, and the
// events queued until then.
package transport;

import android.content.Context;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import components.ComponentProvider;
import config.ConfigManager;
import messages.PerfMetric;
import metrics.MetricsRegistry;
import remote.RemoteSettings;

public final class PerfInitializer {
    public static PerfInitializer instance;
    public final com.google.firebase.FirebaseApp app;
    public final ComponentProvider<RemoteSettings> provider;
    public final Executor executor;
    public final AtomicBoolean initialized = new AtomicBoolean();
    public final Queue<PendingEvent> pending = new ConcurrentLinkedQueue<>();
    public Context context;
    public String packageName;
    public ConfigManager configManager;
    public SessionTransport transport;
    public MetricsRegistry registry;
    public ApiLogger apiLogger;
    public PerfMetric.Builder metricBuilder;

    public PerfInitializer(com.google.firebase.FirebaseApp app, ComponentProvider<RemoteSettings> provider, Executor executor) {
        this.app = app;
        this.provider = provider;
        this.executor = executor;
        instance = this;
    }
}
