/*
 * Routes three StopConditionDialog buttons by kind. The cycle checkbox selects stop mode 1, a time
 * button opens a TimePickerDialog, and any other kind confirms with mode, time and cycle count
 * before closing the dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.obnorio.autoclicker.autotap.R;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class CycleDialogClickListener implements View.OnClickListener {
    public final StopConditionDialog dialog;
    public final int kind;

    public CycleDialogClickListener(StopConditionDialog stopConditionDialog, int kind) {
        this.kind = kind;
        this.dialog = stopConditionDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                StopConditionDialog stopConditionDialog = this.dialog;
                boolean isChecked = ((CheckBox) stopConditionDialog.findViewById(R.id.cycle_radio)).isChecked();
                // The checkbox state is passed along with mode 1, while RadioOptionClickListener
                // sends 0 and 2 for the other modes.
                stopConditionDialog.selectMode(isChecked, 1);
                return;
            case 1:
                StopConditionDialog pickerOwner = this.dialog;
                Context context = pickerOwner.getContext();
                // The picker starts from the dialog's current timeCount, and TimeCountListener
                // receives the owning dialog.
                new TimePickerDialog(context, pickerOwner.timeCount, false, new TimeCountListener(pickerOwner));
                return;
            default:
                StopConditionDialog confirmDialog = this.dialog;
                Function3<Integer, Integer, Integer, Unit> onConfirm = confirmDialog.onConfirm;
                Integer selectedMode = confirmDialog.selectedMode;
                Integer timeCount = confirmDialog.timeCount;
                int cycles = 1;
                try {
                    cycles = Integer.parseInt(((EditText) confirmDialog.findViewById(R.id.edt_number_cycles)).getText().toString());
                } catch (Exception unused) {
                    cycles = 1;
                }
                onConfirm.invoke(selectedMode, timeCount, Integer.valueOf(cycles));
                // onConfirm runs before dismiss, so an exception from it leaves the dialog open.
                confirmDialog.dismiss();
                return;
        }
    }
}
