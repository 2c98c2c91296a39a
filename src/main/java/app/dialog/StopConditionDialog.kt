/*
 * Shows the stop-condition panel, where three checkboxes act as one exclusive choice: time, cycle
 * count or run indefinitely. The choice is tracked in selectedMode. The boxes are added to
 * radioButtons in that order, so each index in the list is a mode number. Click listeners get this
 * dialog plus an action code, and TimeCountListener writes new time values back into timeCount.
 */
package app.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.analytics.DrawUtils
import com.obnorio.autoclicker.autotap.R

class StopConditionDialog(
    context: Context,
    @JvmField var timeCount: Int,
    @JvmField var selectedMode: Int,
    var cycleCount: Int,
    @JvmField val onConfirm: (mode: Int, timeCount: Int, cycleCount: Int) -> Unit
) : AlertDialog(context) {

    /**
     * Filled in onCreate in the order time, cycle, indefinitely. selectMode indexes into it by
     * mode number.
     */
    val radioButtons = ArrayList<CheckBox>()

    /**
     * Makes the checkboxes behave like radio buttons. The newly checked box is locked against
     * unchecking, and the previous one is unchecked and unlocked. For example, with selectedMode 0
     * and position 2, box 0 becomes unchecked and clickable, box 2 becomes checked and
     * unclickable, and selectedMode becomes 2. Unchecking, or picking the current mode again,
     * changes nothing.
     */
    fun selectMode(isChecked: Boolean, position: Int) {
        if (isChecked && position != selectedMode) {
            // A selectedMode of -1 means no box is selected yet, so there is nothing to clear.
            if (selectedMode != -1) {
                radioButtons[selectedMode].isChecked = false
                radioButtons[selectedMode].isClickable = true
            }

            radioButtons[position].isChecked = true
            radioButtons[position].isClickable = false
            selectedMode = position
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.panel_stop_condition)

        findViewById<EditText>(R.id.edt_number_cycles).setText(cycleCount.toString())

        radioButtons.add(findViewById(R.id.time_radio))
        radioButtons.add(findViewById(R.id.cycle_radio))
        radioButtons.add(findViewById(R.id.run_indefinitely_radio))

        // selectedMode must be 0, 1 or 2 when the dialog is created, because it indexes the
        // three-item list directly.
        radioButtons[selectedMode].isChecked = true

        findViewById<CheckBox>(R.id.time_radio).setOnClickListener(RadioOptionClickListener(this, 0))   // Time
        findViewById<CheckBox>(R.id.cycle_radio).setOnClickListener(CycleDialogClickListener(this,  0))   // Cycle
        findViewById<CheckBox>(R.id.run_indefinitely_radio).setOnClickListener(RadioOptionClickListener(this, 1))   // Indefinitely

        // The time label is filled with DrawUtils.formatTime. TimeCountListener applies the same
        // formatting when the value changes.
        findViewById<TextView>(R.id.time_count_text).text = DrawUtils.formatTime(timeCount)

        findViewById<TextView>(R.id.time_count_text).setOnClickListener(CycleDialogClickListener(this, 1))   // time input

        findViewById<TextView>(R.id.btn_cancel).setOnClickListener(RadioOptionClickListener(this, 2)) // Cancel

        findViewById<TextView>(R.id.btn_confirm).setOnClickListener(CycleDialogClickListener(this, 2)) // confirm

    }
}
