package app.dialog;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.obnorio.autoclicker.autotap.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind 0 toggles time mode and 1 toggles run-indefinitely mode. Any other value only closes the
 * dialog.
 */
public final class RadioOptionClickListener implements View.OnClickListener {
    public final StopConditionDialog f$0;
    public final int f$1;

    public RadioOptionClickListener(StopConditionDialog stopConditionDialog, int kind) {
        this.f$1 = kind;
        this.f$0 = stopConditionDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.f$1) {
            case 0:
                StopConditionDialog timeDialog = this.f$0;
                Intrinsics.checkNotNullParameter(timeDialog, "this$0");
                boolean timeChecked = ((CheckBox) timeDialog.findViewById(R.id.time_radio)).isChecked();
                // Mode numbers match CycleDialogClickListener: 0 time, 1 cycles, 2 indefinite.
                timeDialog.selectMode(timeChecked, 0);
                return;
            case 1:
                StopConditionDialog indefiniteDialog = this.f$0;
                Intrinsics.checkNotNullParameter(indefiniteDialog, "this$0");
                boolean indefiniteChecked = ((CheckBox) indefiniteDialog.findViewById(R.id.run_indefinitely_radio)).isChecked();
                indefiniteDialog.selectMode(indefiniteChecked, 2);
                return;
            default:
                // This assignment compiles only because StopConditionDialog is an AlertDialog.
                AlertDialog alertDialog = this.f$0;
                Intrinsics.checkNotNullParameter(alertDialog, "this$0");
                alertDialog.dismiss();
                return;
        }
    }
}
