/*
 * Carries out one of ten deferred actions, chosen by kind, on the object handed to the
 * constructor. Each constructor overload fixes both fields, so run can cast target to the one type
 * that matches kind. The actions include ending a service connection, loading emoji font metadata,
 * UI updates such as clearing an error label, re-enabling a view, clearing an overlay's blocked
 * flag and drawing a settings preview curve, and the one-time setup of the performance monitoring
 * component. Both fields are final, so running the same instance again repeats the same action.
 */
package dispatch;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Path;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.UnusedAppRestrictionsBackportServiceConnection;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import app.gesture.BaseOverlay;
import app.dialog.SaveConfigDialog;
import app.settings.ConfigRepository;
import app.settings2.SettingsFragment;

import com.obnorio.autoclicker.MainActivity;
import com.obnorio.autoclicker.autotap.R;
import com.obnorio.autoclicker.model.MyPoint;
import com.google.firebase.installations.FirebaseInstallations;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import transport.ApiLogger;
import transport.PendingEvent;
import transport.PerfInitializer;
import transport.SessionTransport;

import util.BackoffPolicy;
import util.OptionalValue;

import metrics.MetricsRegistry;

import messages.AppInfo;
import messages.PerfMetric;

import config.ConfigCache;
import config.ConfigManager;

import components.ComponentProvider;

import remote.RemoteSettings;

import tasks.EventTask;

import overlay.ControllerOverlay;
import overlay.PathView;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the case in run. Only the constructors set it, always to a value from 0 to 9, and
     * each value has exactly one case.
     */
    public final int kind;
    /**
     * Object the selected case acts on. Its runtime type must match kind, or the cast in run
     * throws ClassCastException.
     */
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((UnusedAppRestrictionsBackportServiceConnection) this.target).disconnectFromService();
                break;
            case 1:
                ((FontRequestEmojiCompatConfig.FontRequestMetadataLoader) this.target).loadInternal();
                break;
            case 2:
                ((MainActivity) this.target).checkOverlayPermission();
                break;
            case 3: {
                SaveConfigDialog dialog = (SaveConfigDialog) this.target;
                ((TextView) dialog.findViewById(R.id.tv_error_messages)).setText("");
                break;
            }
            case 4: {
                SettingsFragment fragment = (SettingsFragment) this.target;
                View view = fragment.getView();
                // Reads the size of the preview layout, which is only meaningful once that layout
                // has been measured and laid out; before then getWidth and getHeight return 0.
                int width = ((RelativeLayout) (view == null ? null : view.findViewById(R.id.layout_preview)))
                        .getWidth();
                View viewForHeight = fragment.getView();
                int height = ((RelativeLayout) (viewForHeight == null ? null : viewForHeight.findViewById(R.id.layout_preview)))
                        .getHeight();
                // Preview curve runs diagonally from the upper right to the lower left
                Path path = new Path();
                // The points are fractions of the preview size: for a 400 by 300 layout the line
                // runs from (300, 60) to (100, 240).
                path.moveTo(0.75F * width, 0.2F * height);
                path.lineTo(width * 0.25F, height * 0.8F);
                Context context = fragment.requireContext();
                int size = ConfigRepository.Companion.getTargetSize();
                // These repeat the path's endpoints as integer points; the cast truncates, so 0.75
                // of a width of 401 gives 300.
                MyPoint start = new MyPoint((int) (width * 0.75), (int) (height * 0.2));
                MyPoint end = new MyPoint((int) (width * 0.25), (int) (height * 0.8));
                // The new view is stored in the fragment's curveView field before it is added, and
                // the resize and alpha calls below go through that field.
                fragment.curveView = new PathView(context, path, size, 2, start, end, false);
                RelativeLayout layout = (RelativeLayout) fragment.getRootView().findViewById(R.id.layout_preview);
                layout.addView(fragment.curveView);
                // Size and alpha are applied only once the view has been added to the preview
                // layout.
                fragment.curveView.resize(ConfigRepository.Companion.getTargetSize());
                fragment.curveView.setAlpha(ConfigRepository.Companion.getTargetOpacity());
                break;
            }
            case 5:
                ((View) this.target).setEnabled(true);
                break;
            case 6: {
                ControllerOverlay.RepeatState state = (ControllerOverlay.RepeatState) this.target;
                // Starts the run at the current action, from its first repetition.
                state.scheduleStep(state.getActionIndex(), 0);
                break;
            }
            case 7:
                ((BaseOverlay) this.target).blocked = false;
                break;
            case 8:
                ((FirebaseInstallations) this.target).registerOrRefresh(false);
                break;
            case 9: {
                // Setup order matters: context and package name come first, then the config
                // manager, transport and registry that later steps read. The initialized flag is
                // set, and the pending queue drained, only after the metric template is complete.
                PerfInitializer perfInitializer = (PerfInitializer) this.target;
                com.google.firebase.FirebaseApp firebaseApp = perfInitializer.app;
                // FirebaseApp.checkNotDeleted throws IllegalStateException for a deleted app,
                // which stops the setup before any field is assigned.
                firebaseApp.checkNotDeleted();
                Context applicationContext = firebaseApp.applicationContext;
                perfInitializer.context = applicationContext;
                perfInitializer.packageName = applicationContext.getPackageName();
                perfInitializer.configManager = ConfigManager.getInstance();
                perfInitializer.transport = new SessionTransport(perfInitializer.context, new BackoffPolicy(100L, 1L, TimeUnit.MINUTES), 500L);
                perfInitializer.registry = MetricsRegistry.getInstance();
                ComponentProvider<RemoteSettings> provider = perfInitializer.provider;
                ConfigManager configManager = perfInitializer.configManager;
                Objects.requireNonNull(configManager);
                ConfigCache cache = ConfigCache.get();
                Objects.requireNonNull(cache);
                // The log source id comes from the remote config key fpr_log_source, with -1 when
                // it is absent; -1 is then looked up in the map like any other id.
                long logSource = configManager.remoteConfig.getRemoteConfigValueOrDefault("fpr_log_source", -1L).longValue();
                Map<Long, String> map = ConfigCache.logSourceNames;
                String logSourceName;
                // A known id with a non-null name uses that name and also stores it in the device
                // cache. An unknown id, or one that maps to null, falls back to the cached string,
                // or to FIREPERF when nothing is cached.
                if (!map.containsKey(logSource) || (logSourceName = map.get(logSource)) == null) {
                    OptionalValue<String> cachedName = configManager.getCachedString(cache);
                    logSourceName = cachedName.isPresent() ? cachedName.getValue() : "FIREPERF";
                } else {
                    configManager.deviceCache.setValue("com.google.firebase.perf.LogSourceName", logSourceName);
                }
                perfInitializer.apiLogger = new ApiLogger(provider, logSourceName);
                MetricsRegistry metricsRegistry = perfInitializer.registry;
                // The registry holds only a weak reference to the shared instance. The add runs
                // while holding the list's own lock, so it is ordered with any other code that
                // synchronizes on that list.
                WeakReference weakReference = new WeakReference<>(PerfInitializer.instance);
                synchronized (metricsRegistry.listeners) {
                    metricsRegistry.listeners.add(weakReference);
                }
                PerfMetric.Builder builder = PerfMetric.newBuilder();
                perfInitializer.metricBuilder = builder;
                com.google.firebase.FirebaseApp firebaseApp2 = perfInitializer.app;
                firebaseApp2.checkNotDeleted();
                String appId = firebaseApp2.options.applicationId;
                // In protobuf-lite, copyOnWrite gives the builder its own mutable message before a
                // field is set, so each setter below is preceded by it.
                builder.copyOnWrite();
                PerfMetric.setAppId((PerfMetric) builder.instance, appId);
                com.google.protobuf.GeneratedMessageLite.Builder appInfoBuilder = AppInfo.newBuilder();
                String packageName = perfInitializer.packageName;
                appInfoBuilder.copyOnWrite();
                AppInfo.setPackage((AppInfo) appInfoBuilder.instance, packageName);
                appInfoBuilder.copyOnWrite();
                AppInfo.setSdkVersion((AppInfo) appInfoBuilder.instance, "20.0.3");
                Context context = perfInitializer.context;
                String versionName = "";
                try {
                    String installedVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    // A lookup that succeeds but reports a null versionName also leaves the
                    // default in place.
                    if (installedVersion != null) {
                        versionName = installedVersion;
                    }
                } catch (PackageManager.NameNotFoundException unused) {
                    // the version name stays empty
                }
                appInfoBuilder.copyOnWrite();
                AppInfo.setVersionName((AppInfo) appInfoBuilder.instance, versionName);
                builder.copyOnWrite();
                // AppInfo is built only after its package, SDK version and version name are all
                // set; the result is then attached to the metric template.
                PerfMetric.setAppInfo((PerfMetric) builder.instance, (AppInfo) appInfoBuilder.build());
                // The flag is set before the queue is drained. The loop polls until the queue is
                // empty and hands each event to the executor as its own EventTask.
                perfInitializer.initialized.set(true);
                while (!perfInitializer.pending.isEmpty()) {
                    PendingEvent event = perfInitializer.pending.poll();
                    // poll returns null if another consumer empties the queue between the isEmpty
                    // check and the poll, so a null result is skipped.
                    if (event != null) {
                        perfInitializer.executor.execute(new EventTask(perfInitializer, event));
                    }
                }
                break;
            }
        }
    }

    /**
     * Each constructor pairs one target type with its kind, so the overload a caller picks decides
     * which case run executes.
     */
    public TaskRunnable(BaseOverlay overlay) {
        this.kind = 7;
        this.target = overlay;
    }

    public TaskRunnable(View view) {
        this.kind = 5;
        this.target = view;
    }

    public TaskRunnable(UnusedAppRestrictionsBackportServiceConnection connection) {
        this.kind = 0;
        this.target = connection;
    }

    public TaskRunnable(FontRequestEmojiCompatConfig.FontRequestMetadataLoader loader) {
        this.kind = 1;
        this.target = loader;
    }

    public TaskRunnable(MainActivity activity) {
        this.kind = 2;
        this.target = activity;
    }

    public TaskRunnable(FirebaseInstallations installations) {
        this.kind = 8;
        this.target = installations;
    }

    public TaskRunnable(PerfInitializer perfInitializer) {
        this.kind = 9;
        this.target = perfInitializer;
    }

    public TaskRunnable(SaveConfigDialog dialog) {
        this.kind = 3;
        this.target = dialog;
    }

    public TaskRunnable(SettingsFragment fragment) {
        this.kind = 4;
        this.target = fragment;
    }

    public TaskRunnable(ControllerOverlay.RepeatState state) {
        this.kind = 6;
        this.target = state;
    }
}
