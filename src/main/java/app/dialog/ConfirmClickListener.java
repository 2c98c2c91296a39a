/*
 * Handles a dialog button press in one of two ways. One runs an optional callback and closes the
 * dialog. The other turns the hour, minute and second pickers of a TimePickerDialog into a total
 * count of seconds for its onTimeSet callback.
 */
package app.dialog;

import android.content.DialogInterface;
import android.widget.NumberPicker;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * One listener type with two behaviours: kind picks the branch, and target holds the matching
 * target. Only the two constructors set them.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Any kind other than 0 takes the time branch, which casts target to TimePickerDialog.
        switch (this.kind) {
            case 0:
                Function0 action = (Function0) this.target;
                // A null action is skipped, but the dialog is dismissed either way.
                if (action != null) {
                    action.invoke();
                }
                dialogInterface.dismiss();
                return;
            default:
                TimePickerDialog timePickerDialog = (TimePickerDialog) this.target;
                dialogInterface.dismiss();
                Function1<Integer, Unit> onTimeSet = timePickerDialog.onTimeSet;
                NumberPicker hourPicker = timePickerDialog.hourPicker;
                if (hourPicker == null) {
                    // If a picker was never assigned, this Kotlin helper throws an exception
                    // naming the property, so onTimeSet is not called.
                    Intrinsics.throwUninitializedPropertyAccessException("hourPicker");
                    throw null;
                }
                int hourSeconds = hourPicker.getValue() * 3600;
                NumberPicker minutePicker = timePickerDialog.minutePicker;
                if (minutePicker == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("minutePicker");
                    throw null;
                }
                // For 1 hour, 2 minutes and 3 seconds this gives 3600 + 120 = 3720 before the
                // seconds are added.
                int hourMinuteSeconds = (minutePicker.getValue() * 60) + hourSeconds;
                NumberPicker secondPicker = timePickerDialog.secondPicker;
                if (secondPicker == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("secondPicker");
                    throw null;
                }
                // At least one second is reported
                int totalSeconds = secondPicker.getValue() + hourMinuteSeconds;
                // Example: all pickers at 0 give 0, which is raised to 1, while 1:02:03 gives 3723
                // and is kept.
                if (totalSeconds <= 1) {
                    totalSeconds = 1;
                }
                onTimeSet.invoke(Integer.valueOf(totalSeconds));
                return;
        }
    }

    public ConfirmClickListener(Function0 action) {
        this.kind = 0;
        this.target = action;
    }

    public ConfirmClickListener(TimePickerDialog timePickerDialog) {
        this.kind = 1;
        this.target = timePickerDialog;
    }
}
