/*
 * Puts the formatted new time value into a StopConditionDialog's time label and saves it in the
 * dialog's timeCount.
 */
package app.dialog

import android.widget.TextView
import app.analytics.DrawUtils
import com.obnorio.autoclicker.autotap.R

class TimeCountListener(private val dialog: StopConditionDialog) : (Int) -> Unit {

    override fun invoke(newValue: Int) {
        dialog.findViewById<TextView>(R.id.time_count_text).text = DrawUtils.formatTime(newValue)
        dialog.timeCount = newValue
    }
}
