/*
 * Wraps one deferred signal or resource lookup as a Callable. Each constructor stores a single
 * argument and a type code, and call() switches on that code to run the matching lookup. Lookups
 * include app-id and app-instance-id reads, granted permissions, battery and network state, a
 * fingerprint bundle, opening a writable database and building an ad client handle. The
 * constructors taking an OverloadTag ignore the tag and use it only to select a different type
 * code for the same argument type. The type code is final, so a given instance runs the same
 * lookup on every call.
 */
package app.signals;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.util.f_2;
import com.google.android.gms.ads.internal.util.g_2;
import com.google.android.gms.internal.ads.i_2;
import com.google.android.gms.internal.ads.j_2;
import com.google.android.gms.internal.ads.l1_2;
import com.google.android.gms.internal.ads.l6;
import com.google.android.gms.internal.ads.m_2;
import com.google.android.gms.internal.ads.q1_2;
import com.google.android.gms.internal.ads.v4_2;

import measurement.WrappedValue;

import analytics.ValueHolder;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import com.google.android.gms.ads.internal.AdServices;

import ads.AdClient;
import ads.AppIdSignal;
import ads.AppIdSource;
import ads.BatterySignal;
import ads.BatterySignalSource;
import ads.BundleSignal;
import ads.ClientHandle;
import ads.ClientSetup;
import ads.ContextHolder;
import ads.ContextUtil;
import ads.EmptyKeysSignal;
import ads.Flag;
import ads.FlagRegistry;
import ads.Flags;
import ads.KeySource;
import ads.KeysSignal;
import ads.LoadTask;
import ads.MeasurementCalls;
import ads.NetworkSignal;
import ads.NetworkSignalSource;
import ads.NoKeysSignal;
import ads.PendingAd;
import ads.RequestConfig;
import ads.RequesterTypeSignal;
import ads.SignalDatabase;
import ads.SignalExecutor;
import ads.SignalSource;
import ads.ValueSignal;
import ads.ValueSource;

import marker.OverloadTag;

import platform.ApiLevels;

import wrappers.PackageAccess;

public final class ResultCallable implements Callable {
    /**
     * Selects the branch in call(); codes 0 to 16 have their own cases, and 17, set by the
     * ValueHolder constructor, falls to default.
     */
    public final int type;
    public final Object arg;

    public ResultCallable(ValueHolder holder) {
        this.type = 17;
        this.arg = holder;
    }

    public ResultCallable(ContextHolder contextHolder) {
        this.type = 16;
        this.arg = contextHolder;
    }

    public ResultCallable(Uri uri) {
        this.type = 0;
        this.arg = uri;
    }

    public ResultCallable(LoadTask task) {
        this.type = 4;
        this.arg = task;
    }

    public ResultCallable(PendingAd pendingAd) {
        this.type = 5;
        this.arg = pendingAd;
    }

    public ResultCallable(SignalDatabase database) {
        this.type = 6;
        this.arg = database;
    }

    public ResultCallable(KeySource keySource) {
        this.type = 11;
        this.arg = keySource;
    }

    public ResultCallable(ValueSource valueSource) {
        this.type = 8;
        this.arg = valueSource;
    }

    /**
     * Type 10 wraps the source's value in a ValueSignal, while the type-8 constructor's source is
     * never read by call().
     */
    public ResultCallable(ValueSource valueSource, OverloadTag tag) {
        this.type = 10;
        this.arg = valueSource;
    }

    public ResultCallable(BatterySignalSource batterySource) {
        this.type = 7;
        this.arg = batterySource;
    }

    public ResultCallable(SignalSource signalSource) {
        this.type = 9;
        this.arg = signalSource;
    }

    /**
     * Type 12 passes the source's payload on as a Bundle, while type 9 reads it as a
     * RequestConfig.
     */
    public ResultCallable(SignalSource signalSource, OverloadTag tag) {
        this.type = 12;
        this.arg = signalSource;
    }

    public ResultCallable(NetworkSignalSource networkSource) {
        this.type = 14;
        this.arg = networkSource;
    }

    public ResultCallable(AppIdSource appIdSource) {
        this.type = 13;
        this.arg = appIdSource;
    }

    /**
     * Type 15 never reads its source and returns an empty JSON value.
     */
    public ResultCallable(AppIdSource appIdSource, OverloadTag tag) {
        this.type = 15;
        this.arg = appIdSource;
    }

    public ResultCallable(l1_2 provider) {
        this.type = 2;
        this.arg = provider;
    }

    public ResultCallable(q1_2 permissionSource) {
        this.type = 3;
        this.arg = permissionSource;
    }

    public ResultCallable(com.google.android.gms.ads.internal.c_2 manager) {
        this.type = 1;
        this.arg = manager;
    }

    /**
     * If provider.f reports false, all five signal fields are null. Otherwise null strings from g,
     * h, i and the origin lookup become empty strings, and the timeout is filled only for one
     * status value.
     */
    private Object loadAppIdSignal() {
        AppIdSource source = (AppIdSource) this.arg;
        AppIdSignal signal;
        if (!source.provider.f(source.context)) {
            signal = new AppIdSignal(null, null, null, null, null);
        } else {
            String primaryValue = source.provider.g(source.context);
            String primary = primaryValue == null ? "" : primaryValue;
            String statusValue = source.provider.h(source.context);
            String status = statusValue == null ? "" : statusValue;
            String secondaryValue = source.provider.i(source.context);
            String secondary = secondaryValue == null ? "" : secondaryValue;
            l1_2 provider = source.provider;
            Context context = source.context;
            String originValue;
            // f is checked a second time here, so a false answer at this point leaves the origin
            // as the empty string even though the first check passed.
            if (!provider.f(context)) {
                originValue = null;
            } else {
                // The origin is looked up once and cached on the provider
                synchronized (provider.b) {
                    originValue = provider.d;
                    if (originValue == null) {
                        // l1_2.m decides whether the origin comes from e with getAppIdOrigin or is
                        // fixed to "fa". If e returns null, d stays null and the next call repeats
                        // the lookup.
                        if (l1_2.m(context)) {
                            provider.d = provider.e("getAppIdOrigin", provider.d, MeasurementCalls::getAppIdOrigin);
                        } else {
                            provider.d = "fa";
                        }
                        originValue = provider.d;
                    }
                }
            }
            String origin = originValue == null ? "" : originValue;
            Long timeout;
            // Example: status "TIME_OUT" takes the timeout from the appIdTimeout flag; any other
            // status, including the empty string, gives a null timeout.
            if ("TIME_OUT".equals(status)) {
                Flag<Long> timeoutFlag = Flags.appIdTimeout;
                timeout = FlagRegistry.instance.values.get(timeoutFlag);
            } else {
                timeout = null;
            }
            signal = new AppIdSignal(primary, status, secondary, origin, timeout);
        }
        return signal;
    }

    @Override
    public final Object call() throws PackageManager.NameNotFoundException {
        // These are scratch values shared by the cases: index walks the permission arrays in type
        // 3, and charging starts true and is cleared in type 7.
        int index = 0;
        boolean charging = true;
        Bundle bundle = null;
        switch (this.type) {
            case 0:
                Uri uri = (Uri) this.arg;
                SignalExecutor executor = g_2.i;
                g_2 utils = AdServices.instance.utils;
                return g_2.o(uri);
            case 1:
                com.google.android.gms.ads.internal.c_2 manager = (com.google.android.gms.ads.internal.c_2) this.arg;
                String key = manager.k.k;
                Context context = manager.n;
                int mode = AdClient.mode;
                // ClientSetup.init runs before the AdClient is built from the manager's key and
                // context, and the client is returned inside a ClientHandle.
                ClientSetup.init(context, false);
                AdClient client = new AdClient(context, key, false);
                return new ClientHandle(client);
            case 2:
                return ((l1_2) this.arg).e("getAppInstanceId", null, MeasurementCalls::getAppInstanceId);
            case 3:
                q1_2 permissionSource = (q1_2) this.arg;
                Context appContext = ContextUtil.resolve(permissionSource.e);
                ArrayList granted = new ArrayList();
                PackageInfo packageInfo = null;
                try {
                    // If the package is not found, packageInfo stays null and an empty list is returned.
                    packageInfo = PackageAccess.of(appContext).getPackageInfo(appContext.getApplicationInfo().packageName, PackageManager.GET_PERMISSIONS);
                } catch (PackageManager.NameNotFoundException unused) {
                }
                // All three must be non-null. requestedPermissionsFlags is read at the same index
                // as requestedPermissions, one flag per permission. Example: permissions [A, B]
                // with flags [GRANTED, 0] return [A].
                if (!(packageInfo == null || packageInfo.requestedPermissions == null || packageInfo.requestedPermissionsFlags == null)) {
                    while (true) {
                        String[] permissions = packageInfo.requestedPermissions;
                        if (index >= permissions.length) {
                            break;
                        }
                        // Keep only permissions that were granted
                        if ((packageInfo.requestedPermissionsFlags[index] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0) {
                            granted.add(permissions[index]);
                        }
                        index++;
                    }
                }
                return granted;
            case 4:
                LoadTask task = (LoadTask) this.arg;
                return task.handler.process(task.input, task.settings, task);
            case 5:
                PendingAd pendingAd = (PendingAd) this.arg;
                return AdServices.instance.resolver.resolve(pendingAd.target);
            case 6:
                return ((SignalDatabase) this.arg).getWritableDatabase();
            case 7:
                BatterySignalSource batterySource = (BatterySignalSource) this.arg;
                IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
                Intent batteryIntent = batterySource.context.registerReceiver(null, intentFilter);
                if (batteryIntent != null) {
                    int status = batteryIntent.getIntExtra("status", -1);
                    // level is a fraction, not a percentage: level 45 with scale 100 gives 0.45. A
                    // missing extra is read as -1.
                    double level = ((double) batteryIntent.getIntExtra("level", -1)) / ((double) batteryIntent.getIntExtra("scale", -1));
                    // Only the CHARGING and FULL statuses count as charging; any other status,
                    // including a missing one (-1), clears the flag.
                    if (status != BatteryManager.BATTERY_STATUS_CHARGING && status != BatteryManager.BATTERY_STATUS_FULL) {
                        charging = false;
                    }
                    return new BatterySignal(level, charging);
                }
                // Passing a null receiver only reads the sticky battery broadcast; when there is
                // none, the result is level -1.0 and not charging.
                return new BatterySignal(-1.0d, false);
            case 8:
                AdServices services = AdServices.instance;
                g_2 serviceUtils = services.utils;
                m_2 fetcher = services.settingsHolder.get().g();
                // An empty BundleSignal is returned when there is no fetcher, or when settings h()
                // and j() are both true.
                if (fetcher == null || (services.settingsHolder.get().h() && services.settingsHolder.get().j())) {
                    return new BundleSignal(null, 0);
                }
                // If l is set, it is cleared and the threads waiting on m are woken before the
                // queue is read.
                if (fetcher.l) {
                    synchronized (fetcher.m) {
                        fetcher.l = false;
                        fetcher.m.notifyAll();
                        SignalLog.debug("ContentFetchThread: wakeup");
                    }
                }
                j_2 queue = fetcher.n_2;
                boolean removeFirst = fetcher.z;
                i_2 next;
                synchronized (queue.a) {
                    if (queue.c.size() == 0) {
                        SignalLog.debug("Queue empty");
                        next = null;
                    } else if (queue.c.size() >= 2) {
                        // Take out the entry with the highest score
                        int maxScore = Integer.MIN_VALUE;
                        next = null;
                        int maxIndex = 0;
                        int position = 0;
                        for (i_2 entry : queue.c) {
                            int score = entry.n_2;
                            // Only a strictly greater score replaces the current best, so ties
                            // keep the earliest entry; scores [5, 9, 9] pick index 1. The chosen
                            // entry is removed whatever z is.
                            if (score > maxScore) {
                                maxIndex = position;
                                next = entry;
                                maxScore = score;
                            }
                            position++;
                        }
                        queue.c.remove(maxIndex);
                    } else {
                        // A single entry is always returned. It is removed only when z is set;
                        // otherwise it stays queued with its n_2 score lowered by 100.
                        next = queue.c.get(0);
                        if (removeFirst) {
                            queue.c.remove(0);
                        } else {
                            synchronized (next.g) {
                                next.n_2 -= 100;
                            }
                        }
                    }
                }
                String fingerprint;
                String previousFingerprint = null;
                String vertical;
                // A dequeued entry supplies fingerprint, previous fingerprint and vertical, and
                // the non-null ones are written back through settings i and k. With no entry,
                // fingerprint comes from settings field i under lock a after d(), vertical comes
                // from m(), and previousFingerprint stays null.
                if (next != null) {
                    fingerprint = next.o;
                    previousFingerprint = next.p;
                    vertical = next.q;
                    if (fingerprint != null) {
                        AdServices.instance.settingsHolder.get().i(fingerprint);
                    }
                    if (vertical != null) {
                        AdServices.instance.settingsHolder.get().k(vertical);
                    }
                } else {
                    f_2 settings = AdServices.instance.settingsHolder.get();
                    settings.d();
                    synchronized (settings.a) {
                        fingerprint = settings.i;
                    }
                    vertical = AdServices.instance.settingsHolder.get().m();
                }
                Bundle fingerprintBundle = new Bundle(1);
                // v_fp_vertical is added only when settings j() is false, and "no_hash" is used
                // when vertical is null or empty.
                if (!AdServices.instance.settingsHolder.get().j()) {
                    if (vertical == null || TextUtils.isEmpty(vertical)) {
                        fingerprintBundle.putString("v_fp_vertical", "no_hash");
                    } else {
                        fingerprintBundle.putString("v_fp_vertical", vertical);
                    }
                }
                // fingerprint is added only when it is non-null and settings h() is false. v_fp is
                // added whenever it differs from previousFingerprint; in the no-entry path that is
                // null, so v_fp is put with a null value.
                if (!(fingerprint == null || AdServices.instance.settingsHolder.get().h())) {
                    fingerprintBundle.putString("fingerprint", fingerprint);
                    if (!fingerprint.equals(previousFingerprint)) {
                        fingerprintBundle.putString("v_fp", previousFingerprint);
                    }
                }
                // An empty bundle becomes a null payload in the returned BundleSignal, and the
                // second argument is 0 here.
                if (!fingerprintBundle.isEmpty()) {
                    bundle = fingerprintBundle;
                }
                return new BundleSignal(bundle, 0);
            case 9:
                Bundle requestExtras = ((RequestConfig) ((SignalSource) this.arg).payload).request.extras;
                // The result is true only when the query_info_type extra is exactly
                // "requester_type_2". Missing extras map to "unspecified", which gives false.
                return new RequesterTypeSignal("requester_type_2".equals(requestExtras == null ? "unspecified" : requestExtras.getString("query_info_type")));
            case 10:
                return new ValueSignal((v4_2) ((ValueSource) this.arg).value);
            case 11:
                KeySource keySource = (KeySource) this.arg;
                ArrayList<String> keys = keySource.config.keys;
                // There are three outcomes: a null key list gives NoKeysSignal, an empty list
                // gives EmptyKeysSignal, and otherwise a KeysSignal is built over the source and
                // its keys.
                if (keys == null) {
                    return NoKeysSignal.INSTANCE;
                }
                return keys.isEmpty() ? EmptyKeysSignal.INSTANCE : new KeysSignal(keySource, keys);
            case 12:
                // The payload is passed as-is, with 1 as the second argument where type 8 passes
                // 0.
                return new BundleSignal((Bundle) ((SignalSource) this.arg).payload, 1);
            case 13:
                return loadAppIdSignal();
            case 14:
                NetworkSignalSource networkSource = (NetworkSignalSource) this.arg;
                TelephonyManager telephonyManager = (TelephonyManager) networkSource.context.getSystemService(Context.TELEPHONY_SERVICE);
                String networkOperator = telephonyManager.getNetworkOperator();
                // When ApiLevels.isRecent() is true, the hideNetworkType flag can force network
                // type 0; otherwise the telephony value is used.
                int networkType = ApiLevels.isRecent() ? FlagRegistry.instance.values.get(Flags.hideNetworkType).booleanValue() ? 0 : telephonyManager.getNetworkType() : telephonyManager.getNetworkType();
                int phoneType = telephonyManager.getPhoneType();
                g_2 networkUtils = AdServices.instance.utils;
                int connectionType = -1;
                int detailedState;
                boolean metered = false;
                // With the permission, the type and detailed-state ordinal come from the active
                // network (both -1 when there is none), and metered comes from the connectivity
                // manager. Without it, detailed state is -1 and metered stays false.
                if (g_2.d(networkSource.context, "android.permission.ACCESS_NETWORK_STATE")) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) networkSource.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null) {
                        connectionType = activeNetworkInfo.getType();
                        detailedState = activeNetworkInfo.getDetailedState().ordinal();
                    } else {
                        detailedState = -1;
                    }
                    metered = connectivityManager.isActiveNetworkMetered();
                } else {
                    // Without the permission the connection type is reported as -2
                    connectionType = -2;
                    detailedState = -1;
                }
                return new NetworkSignal(networkOperator, connectionType, networkType, phoneType, metered, detailedState);
            case 15:
                return new ValueSignal(new JSONObject());
            case 16:
                Context holderContext = ((ContextHolder) this.arg).value;
                // The package name and its versionCode as a decimal string are passed to l6.c. If
                // the package lookup fails, NameNotFoundException leaves call().
                return l6.c(holderContext, holderContext.getPackageName(), Integer.toString(holderContext.getPackageManager().getPackageInfo(holderContext.getPackageName(), 0).versionCode));
            default:
                // Type 17 wraps the ValueHolder's value.
                return new WrappedValue(((ValueHolder) this.arg).value);
        }
    }
}
