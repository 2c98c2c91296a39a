/*
 * Shows a dialog for entering a single integer setting, with a title, description, image and unit
 * text. An optional hint line is also shown. The field starts filled with currentValue. The OK
 * button goes to ClickHandler, which parses the text and passes the number to function.
 */
package app.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.obnorio.autoclicker.autotap.R

class SettingTimesDialog(
    context: Context,
    private val title: String,
    private val description: String,
    private val currentValue: Int,
    private val imageResId: Int,
    val function: (Int) -> Unit,
    private val hint: String?,
    private val extentions: String,
) : AlertDialog(context) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_setting_times)
        findViewById<TextView>(R.id.tv_title_dialog_setting_times).text = title
        findViewById<TextView>(R.id.tv_description_dialog_setting_times).text = description
        findViewById<ImageView>(R.id.img_dialog_setting_times).setImageResource(imageResId)

        // The field is pre-filled with the current value as text, so tapping OK without editing
        // passes back the same number.
        findViewById<EditText>(R.id.edt_dialog_setting_times).setText("${currentValue}")
        findViewById<TextView>(R.id.tv_extentions_dialog).text = extentions
        // The extra hint line is set and made visible only when hint is non-null.
        if (hint != null) {
            findViewById<TextView>(R.id.tv_description_for_content_edit).text = hint
            findViewById<TextView>(R.id.tv_description_for_content_edit).visibility = View.VISIBLE
        }



        // ClickHandler's constructor for this dialog sets its OK-button mode. That mode reads
        // edt_dialog_setting_times, calls function and then dismisses.
        findViewById<TextView>(R.id.tv_ok).setOnClickListener(ClickHandler(this))
        // Cancel is wired to a SaveSettingsClickListener that holds this dialog.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(SaveSettingsClickListener(this))
    }


}
