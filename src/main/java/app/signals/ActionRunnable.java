/*
 * Runs one debug-signal action on a DebugLink, chosen by the integer action code fixed at
 * construction. Action 0 opens the link in its own context. Action 1 passes the link's context,
 * device id and ad unit id to the shared AdServices debugSignals object, stores the result, and
 * then branches on debugSignals.h(). Every other code passes the link's context to debugSignals.a.
 */
package app.signals;

import android.text.TextUtils;

import com.google.android.gms.ads.internal.util.b_2;

import java.util.Objects;

import com.google.android.gms.ads.internal.AdServices;

public final class ActionRunnable implements Runnable {
    public final int action;
    public final DebugLink request;

    /**
     * Every branch of the switch stores the same link, so the action code affects only run(), not
     * the state kept here.
     */
    public ActionRunnable(DebugLink link, int action) {
        this.action = action;
        switch (action) {
            case 1:
                this.request = link;
                return;
            case 2:
                this.request = link;
                return;
            case 3:
                this.request = link;
                return;
            default:
                this.request = link;
                return;
        }

    }


    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                DebugLink target = this.request;
                target.open(target.context);
                break;
            case 1:
                DebugLink link = this.request;
                b_2 debugSignals = AdServices.instance.debugSignals;
                // h() is captured before the new result is stored, so the later check can tell a
                // fresh link from one that already held.
                boolean wasLinked = debugSignals.h();
                boolean linked = debugSignals.b(link.context, link.deviceId, link.adUnitId);
                // The result from b goes into field d inside a block synchronized on a, so other
                // code that synchronizes on a sees the stored value.
                synchronized (debugSignals.a) {
                    debugSignals.d = linked;
                }
                if (debugSignals.h()) {
                    // e runs only when the device was not linked before this call and a token is
                    // present; TextUtils.isEmpty treats null and "" alike, so either one skips it.
                    if (!wasLinked && !TextUtils.isEmpty(link.linkToken)) {
                        debugSignals.e(link.context, link.adUnitId, link.linkToken, link.deviceId);
                    }
                    SignalLog.debug("Device is linked for debug signals.");
                    debugSignals.i(link.context, "The device is successfully linked for troubleshooting.", false, true);
                    break;
                } else {
                    // When h() still reports false after the store, c gets the same context,
                    // device id and ad unit id that were passed to b.
                    debugSignals.c(link.context, link.deviceId, link.adUnitId);
                    break;
                }
            // Cases 2, 3 and default are identical: requireNonNull throws NullPointerException if
            // request is null, and otherwise a receives the link's context.
            case 2:
                DebugLink unlinkTarget = this.request;
                Objects.requireNonNull(unlinkTarget);
                AdServices.instance.debugSignals.a(unlinkTarget.context);
                break;
            case 3:
                DebugLink resetTarget = this.request;
                Objects.requireNonNull(resetTarget);
                AdServices.instance.debugSignals.a(resetTarget.context);
                break;
            default:
                DebugLink otherTarget = this.request;
                Objects.requireNonNull(otherTarget);
                AdServices.instance.debugSignals.a(otherTarget.context);
                break;
        }
    }
}
