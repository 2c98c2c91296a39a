/*
 * Builds the settings dialog for a single recorded target. Its title comes from the model's
 * runtime type. It binds the shared delay and repetitions editors, and, depending on the model
 * type, shows a duration/hold editor or a multi-line input-text editor with an insert/replace
 * choice. Delete, done and cancel buttons get listeners that keep a reference to this dialog.
 */
package app.dialog

import android.accessibilityservice.AccessibilityService
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.model.CurveModel
import com.obnorio.autoclicker.model.GlobalActionModel
import com.obnorio.autoclicker.model.InputModel
import com.obnorio.autoclicker.model.PointModel
import com.obnorio.autoclicker.model.SwipeModel
import com.obnorio.autoclicker.model.ZoomModel
import com.obnorio.autoclicker.view.SettingLayoutComon

class TargetSettingsDialog(
    @JvmField val pointModel: PointModel,
    private val index: Int,
    context: Context,
    val onDelete: () -> Unit,
    val updateParams: (delay: Int, repetitions: Int, hold: Int) -> Unit
) : AlertDialog(context) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_setting_targets)
        // getTitle maps the model type to a label. For example, a SwipeModel at index 3 gives the
        // title "Swipe Settings #3".
        val typeName = getTitle(pointModel)

        findViewById<TextView>(R.id.tv_title_dialog).text = "$typeName Settings #$index"
        SettingLayoutComon.bind(findViewById(R.id.layout_setting_delay_start_script), pointModel.delayDuration, description = "")



        SettingLayoutComon.bind(findViewById(R.id.layout_setting_reptitions), pointModel.repetitions, description = "")



        // The hold/duration editor appears only when the model has a holdDuration and is neither a
        // global action nor an input action.
        if (pointModel.holdDuration != null) {
            if (pointModel !is GlobalActionModel && pointModel !is InputModel) {
                findViewById<SettingLayoutComon>(R.id.layout_setting_swipe_and_hold).visibility = View.VISIBLE

                // Sets the lowest allowed duration. Swipes use a fixed 300, curves use their own
                // minSwipeDuration, and all other models pass null.
                val min = when (pointModel) {
                    is SwipeModel -> 300
                    is CurveModel -> pointModel.minSwipeDuration.toInt()
                    else -> null
                }
                // The "Duration" label is used only for swipe and curve models. Other models pass
                // null for the label.
                val textType = when (pointModel) {
                    is SwipeModel, is CurveModel -> "Duration"
                    else -> null
                }
                SettingLayoutComon.bind(findViewById(R.id.layout_setting_swipe_and_hold),
                    pointModel.holdDuration!!, min, textType, "")
            }
        }


        if (pointModel is InputModel) {
            findViewById<SettingLayoutComon>(R.id.layout_setting_input_text).visibility = View.VISIBLE
            // Inside this with block, findViewById is called on the input-text layout, so
            // edt_values and tv_min are looked up only within that layout.
            with(findViewById<SettingLayoutComon>(R.id.layout_setting_input_text)) {
                val inputText = pointModel.inputText
                val editText = findViewById<EditText>(R.id.edt_values)
                // Replaces any existing input filters with a single 300-character limit, which
                // matches the "Max length: 300" label.
                editText.filters = arrayOf(InputFilter.LengthFilter(300))
                // The field is set up as multi-line text shown in one to three lines, with
                // wrapping instead of horizontal scrolling and a Done action on the keyboard.
                editText.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                editText.imeOptions = EditorInfo.IME_ACTION_DONE
                editText.setSingleLine(false)
                editText.setLines(3)
                editText.maxLines = 3
                editText.minLines = 1
                editText.setHorizontallyScrolling(false)
                editText.setText(inputText)
                val editTextMaxLength = findViewById<TextView>(R.id.tv_min)
                editTextMaxLength.visibility = View.VISIBLE
                editTextMaxLength.text = "Max length: 300"

            }

            findViewById<RadioGroup>(R.id.radio_mode_input).visibility = View.VISIBLE
            // Exactly one of the two mode buttons starts checked, chosen by insertMode.
            findViewById<RadioButton>(R.id.radio_button_insert).isChecked = pointModel.insertMode
            findViewById<RadioButton>(R.id.radio_button_replace).isChecked = !pointModel.insertMode

        }

        // The delete and cancel buttons share one listener class and are told apart by the codes 0
        // and 1.
        findViewById<TextView>(R.id.tv_delete).setOnClickListener(DeleteTargetClickListener(this, 0))

        findViewById<TextView>(R.id.tv_done).setOnClickListener(SaveSettingsClickListener(this))


        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(DeleteTargetClickListener(this, 1))

    }

    /**
     * Unknown global action types fall back to "Home", and CurveModel gets the same "Swipe" label
     * as SwipeModel. Any other model is labelled "Tap".
     */
    private fun getTitle(pointModel: PointModel): String {
        return when (pointModel) {
            is ZoomModel -> if (pointModel.isZoomOut) "Pinch" else "Spread"
            is SwipeModel -> "Swipe"
            is InputModel -> "Input"
            is GlobalActionModel -> {
                when (pointModel.actionType) {
                    AccessibilityService.GLOBAL_ACTION_BACK -> "Back"
                    AccessibilityService.GLOBAL_ACTION_HOME -> "Home"
                    AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS -> "Notification"
                    else -> "Home"
                }
            }
            is CurveModel -> "Swipe"
            else -> "Tap"
        }
    }

}
