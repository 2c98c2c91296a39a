/*
 * Handles the confirm click for two dialogs, picking the action from a kind code that the
 * constructor sets. For SaveConfigDialog it checks the typed name, inserts a new row into
 * config_tab and puts the new config at the top of the dialog's list. For SettingTimesDialog it
 * turns the typed text into an Int, passes it to the dialog's function and then dismisses the
 * dialog. Each case casts target back to its dialog type, so kind and target must come from the
 * same constructor.
 */
package app.dialog

import android.content.ContentValues
import android.view.View
import android.widget.EditText
import app.analytics.AnalyticsLogger
import com.obnorio.autoclicker.MyApp
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.model.ConfigModel
import unnamed.logDebug

class ClickHandler : View.OnClickListener {
    // 0: save button of SaveConfigDialog, 1: OK button of SettingTimesDialog
    private val kind: Int
    /**
     * Holds either a SaveConfigDialog or a SettingTimesDialog. Its real type is fixed by whichever
     * constructor ran.
     */
    private val target: Any

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                with(target as SaveConfigDialog) {
                    var error = false
                    // The checks run in order and stop at the first failure: no overlays, then a
                    // blank name, then a duplicate name. Each failure shows its own error.
                    if (arrView.isEmpty()) {
                        showError("No action to Save!")
                        error = true
                    } else {
                        val nameInput = findViewById<EditText>(R.id.edt_name_config).text.toString()
                        if (nameInput.trim().isEmpty()) {
                            showError("Name is Empty!")
                            error = true
                        } else {
                            // Duplicate check compares trimmed, case-sensitive names. For example,
                            // typing "Home " matches an existing "Home", but "home" does not.
                            error = configs.indexOfFirst {
                                it.nameConfig == findViewById<EditText>(R.id.edt_name_config).text.toString().trim()
                            } != -1

                            if (error) {
                                showError("Name used in other configuration")
                            }
                        }
                    }

                    if (!error) {
                        // The analytics event records how many overlays there are and the list of
                        // their model type names.
                        AnalyticsLogger.logEvent("save_config", mapOf("size" to arrView.size, "type" to arrView.map {
                            it.model.type.name
                        }.toString()))
                        val configModel = ConfigModel(
                            id = null,
                            nameConfig = findViewById<EditText>(R.id.edt_name_config).text.toString().trim(),
                            time = System.currentTimeMillis(),
                            arrPoint = ArrayList()
                        )
                        // Each overlay's model is added in arrView order, so the saved points keep
                        // the on-screen order.
                        arrView.forEach {
                            configModel.arrPoint!!.add(it.model)
                        }
                        configModel.time = System.currentTimeMillis()
                        val writableDatabase = repository.databaseHelper.writableDatabase
                        logDebug("data save   " + MyApp.gson.toJson(configModel.arrPoint))
                        val values = ContentValues()
                        // The point list is stored as one JSON string in the arrPoint column, and
                        // time is taken again for the row.
                        values.put("arrPoint", MyApp.gson.toJson(configModel.arrPoint))
                        values.put("nameConfig", configModel.nameConfig)
                        values.put("time", System.currentTimeMillis())
                        val rowId = writableDatabase.insert("config_tab", null, values)
                        // The database handle is closed right after the single insert.
                        writableDatabase.close()
                        // The row id returned by insert becomes the config id. insert returns -1
                        // if the row could not be written.
                        configModel.id = rowId.toInt()
                        // Prepending puts the new config at position 0. This matches the list
                        // showing the newest config first, and the adapter is then told to redraw
                        // everything.
                        configs.add(0, configModel)
                        adapter.notifyDataSetChanged()
                        updateEmptyState()
                    }
                }
            }
            1 -> {
                with(target as SettingTimesDialog) {
                    // Empty input gives 0, and text that is not a valid Int gives DEFAULT_VALUE.
                    // For example, "" becomes 0, "12" becomes 12, and "abc" or "99999999999" (too
                    // big for an Int) become DEFAULT_VALUE.
                    val value = try {
                        if (findViewById<EditText>(R.id.edt_dialog_setting_times).text.toString().isEmpty()) {
                            0
                        } else {
                            findViewById<EditText>(R.id.edt_dialog_setting_times).text.toString().toInt()
                        }
                    } catch (e: Exception) {
                        SettingTimesDialog.DEFAULT_VALUE
                    }

                    function(value)
                    this.dismiss()
                }
            }
        }
    }

    constructor(saveDialog: SaveConfigDialog) {
        kind = 0
        target = saveDialog
    }

    constructor(timesDialog: SettingTimesDialog) {
        kind = 1
        target = timesDialog
    }
}
