package app.dialog;

import android.app.AlertDialog;
import android.view.View;

import app.analytics.AnalyticsLogger;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 deletes the target. Any other value only closes the dialog.
 */
public final class DeleteTargetClickListener implements View.OnClickListener {
    public final TargetSettingsDialog f$0;
    public final int f$1;

    public DeleteTargetClickListener(TargetSettingsDialog targetSettingsDialog, int kind) {
        this.f$1 = kind;
        this.f$0 = targetSettingsDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.f$1) {
            case 0:
                TargetSettingsDialog targetSettingsDialog = this.f$0;
                Intrinsics.checkNotNullParameter(targetSettingsDialog, "this$0");
                AnalyticsLogger.eventLogger.logEvent("delete_target_in_dialog", null);
                // The event is logged before the action runs. The dialog closes only after
                // onAction returns, so an exception leaves it open.
                targetSettingsDialog.getOnDelete().invoke();
                targetSettingsDialog.dismiss();
                return;
            default:
                AlertDialog alertDialog = this.f$0;
                Intrinsics.checkNotNullParameter(alertDialog, "this$0");
                alertDialog.dismiss();
                return;
        }
    }
}
