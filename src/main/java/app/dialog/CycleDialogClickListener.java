package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.obnorio.autoclicker.autotap.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

/**
 * kind 0 toggles cycle mode and 1 opens the time picker. Any other value confirms and closes.
 */
public final class CycleDialogClickListener implements View.OnClickListener {
    public final StopConditionDialog f$0;
    public final int f$1;

    public CycleDialogClickListener(StopConditionDialog stopConditionDialog, int kind) {
        this.f$1 = kind;
        this.f$0 = stopConditionDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.f$1) {
            case 0:
                StopConditionDialog stopConditionDialog = this.f$0;
                Intrinsics.checkNotNullParameter(stopConditionDialog, "this$0");
                boolean isChecked = ((CheckBox) stopConditionDialog.findViewById(R.id.cycle_radio)).isChecked();
                stopConditionDialog.selectMode(isChecked, 1);
                return;
            case 1:
                StopConditionDialog pickerOwner = this.f$0;
                Intrinsics.checkNotNullParameter(pickerOwner, "this$0");
                Context context = pickerOwner.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                // The picker starts from the currently stored timeCount.
                new TimePickerDialog(context, pickerOwner.timeCount, false, new TimeCountListener(pickerOwner));
                return;
            default:
                StopConditionDialog confirmDialog = this.f$0;
                Intrinsics.checkNotNullParameter(confirmDialog, "this$0");
                Function3<Integer, Integer, Integer, Unit> onConfirm = confirmDialog.onConfirm;
                Integer selectedMode = confirmDialog.selectedMode;
                Integer timeCount = confirmDialog.timeCount;
                // Empty or non-numeric text, or a number beyond int range, falls back to 1. Zero
                // and negative numbers parse and pass through unchanged.
                int cycles = 1;
                try {
                    cycles = Integer.parseInt(((EditText) confirmDialog.findViewById(R.id.edt_number_cycles)).getText().toString());
                } catch (Exception unused) {
                    cycles = 1;
                }
                // onConfirm runs before dismiss, with the mode and time as currently stored.
                onConfirm.invoke(selectedMode, timeCount, Integer.valueOf(cycles));
                confirmDialog.dismiss();
                return;
        }
    }
}
