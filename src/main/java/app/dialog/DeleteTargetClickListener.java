package app.dialog;

import android.app.AlertDialog;
import android.view.View;

import app.analytics.AnalyticsLogger;

/**
 * kind 0 deletes the target. Any other value only closes the dialog.
 */
public final class DeleteTargetClickListener implements View.OnClickListener {
    public final TargetSettingsDialog dialog;
    public final int kind;

    public DeleteTargetClickListener(TargetSettingsDialog targetSettingsDialog, int kind) {
        this.kind = kind;
        this.dialog = targetSettingsDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TargetSettingsDialog targetSettingsDialog = this.dialog;
                AnalyticsLogger.eventLogger.logEvent("delete_target_in_dialog", null);
                // The event is logged before the action runs. The dialog closes only after
                // onDelete returns, so an exception leaves it open.
                targetSettingsDialog.getOnDelete().invoke();
                targetSettingsDialog.dismiss();
                return;
            default:
                AlertDialog alertDialog = this.dialog;
                alertDialog.dismiss();
                return;
        }
    }
}
