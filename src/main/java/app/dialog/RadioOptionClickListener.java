/*
 * Handles StopConditionDialog mode choices. Kind 0 passes the time checkbox state with mode 0,
 * kind 1 passes the run-indefinitely state with mode 2, and any other kind closes the dialog.
 */
package app.dialog;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.obnorio.autoclicker.autotap.R;

public final class RadioOptionClickListener implements View.OnClickListener {
    public final StopConditionDialog dialog;
    public final int kind;

    public RadioOptionClickListener(StopConditionDialog stopConditionDialog, int kind) {
        this.kind = kind;
        this.dialog = stopConditionDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                StopConditionDialog timeDialog = this.dialog;
                boolean timeChecked = ((CheckBox) timeDialog.findViewById(R.id.time_radio)).isChecked();
                // Together with mode 1 from CycleDialogClickListener, each of modes 0 to 2 is sent
                // by exactly one button.
                timeDialog.selectMode(timeChecked, 0);
                return;
            case 1:
                StopConditionDialog indefiniteDialog = this.dialog;
                boolean indefiniteChecked = ((CheckBox) indefiniteDialog.findViewById(R.id.run_indefinitely_radio)).isChecked();
                indefiniteDialog.selectMode(indefiniteChecked, 2);
                return;
            default:
                // StopConditionDialog is used here as an AlertDialog, so dismiss is the one it
                // inherits from that class.
                AlertDialog alertDialog = this.dialog;
                alertDialog.dismiss();
                return;
        }
    }
}
