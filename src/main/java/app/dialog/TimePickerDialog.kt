/*
 * Builds and shows a dialog with three pickers for hours, minutes and seconds, pre-filled by
 * splitting a total count of seconds. All the work happens in the init block: it inflates the
 * layout, sets each picker's range and start value, wires OK to a ConfirmClickListener that is
 * given this instance, and then shows the dialog. The pickers are public lateinit fields that are
 * assigned before show() is called, and onTimeSet is exposed as a plain JVM field.
 */
package app.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.NumberPicker
import com.obnorio.autoclicker.autotap.R

class TimePickerDialog(
    val context: Context,
    val time: Int,
    val overlay: Boolean,
    @JvmField val onTimeSet: (Int) -> Unit
) {
    lateinit var hourPicker: NumberPicker
    lateinit var minutePicker: NumberPicker
    lateinit var secondPicker: NumberPicker
    init {
        val dialogView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_time_picker, null)
        hourPicker = dialogView.findViewById(R.id.hour_picker)
        minutePicker = dialogView.findViewById(R.id.minute_picker)
        secondPicker = dialogView.findViewById(R.id.second_picker)
        hourPicker.apply {
            minValue = 0
            maxValue = 24
            // The total is split into parts. For time = 3725, the hour is 3725 / 3600 = 1, the
            // minute is 3725 / 60 % 60 = 2 and the second is 3725 % 60 = 5. The % 25 keeps the
            // hour inside this picker's 0..24 range.
            value = time / 3600 % 25
            setFormatter(TwoDigitFormatter())
        }

        minutePicker.apply {
            minValue = 0
            maxValue = 59
            value = time / 60 % 60
            setFormatter(TwoDigitFormatter())
        }

        secondPicker.apply {
            minValue = 0
            maxValue = 59
            value = time % 60
            setFormatter(TwoDigitFormatter())
        }

        // CANCEL is given a null listener, so it only dismisses the dialog and onTimeSet is not
        // reached from it.
        val dialog = AlertDialog.Builder(context)
            .setTitle("Set time")
            .setView(dialogView)
            .setPositiveButton("OK", ConfirmClickListener(this))
            .setNegativeButton("CANCEL", null)
            .create()

        // Shown from the accessibility service, so the dialog needs an overlay window type
        if (overlay)
            dialog.window?.setType(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY)
        dialog.show()
    }

    class TwoDigitFormatter : NumberPicker.Formatter {
        override fun format(value : Int): String {
            // Pads to two digits, so 7 shows as 07 while 12 stays 12.
            return String.format("%02d", value)
        }
    }
}
