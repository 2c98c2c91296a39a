/*
 * Reads a target's delay, repetition and swipe-and-hold values from the TargetSettingsDialog
 * layouts and passes them to its updateParams callback. For input targets it also stores the typed
 * text and the insert-mode choice on the point model. It then logs a save event and closes the
 * dialog.
 */
package app.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obnorio.autoclicker.autotap.R;
import com.obnorio.autoclicker.model.InputModel;
import com.obnorio.autoclicker.model.PointModel;
import com.obnorio.autoclicker.view.SettingLayoutComon;

import app.analytics.AnalyticsLogger;

/**
 * kind 0 only closes a SettingTimesDialog. 1 applies the TargetSettingsDialog values, then
 * closes it.
 */
public final class SaveSettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any kind other than 0 casts target to TargetSettingsDialog, so target must have come
        // from the matching constructor.
        switch (this.kind) {
            case 0:
                SettingTimesDialog settingTimesDialog = (SettingTimesDialog) this.target;
                settingTimesDialog.dismiss();
                return;
            default:
                TargetSettingsDialog targetSettingsDialog = (TargetSettingsDialog) this.target;
                // Each value comes from getValue on a SettingLayoutComon found by id, and is read
                // at click time rather than stored.
                int delay = ((SettingLayoutComon) targetSettingsDialog.findViewById(R.id.layout_setting_delay_start_script)).getValue();
                int repetitions = ((SettingLayoutComon) targetSettingsDialog.findViewById(R.id.layout_setting_reptitions)).getValue();
                int swipeAndHold = ((SettingLayoutComon) targetSettingsDialog.findViewById(R.id.layout_setting_swipe_and_hold)).getValue();
                // updateParams takes the values by position as delay, repetitions, swipe-and-hold.
                // Reordering these arguments changes their meaning.
                targetSettingsDialog.getUpdateParams().invoke(Integer.valueOf(delay), Integer.valueOf(repetitions), Integer.valueOf(swipeAndHold));
                PointModel pointModel = targetSettingsDialog.pointModel;
                // Only InputModel points get text and insert mode. Insert mode is true when the
                // checked radio id equals the insert button's id. With nothing checked, RadioGroup
                // returns -1 and the mode is false.
                if (pointModel instanceof InputModel) {
                    ((InputModel) pointModel).setInputText(((SettingLayoutComon) targetSettingsDialog.findViewById(R.id.layout_setting_input_text)).getText());
                    ((InputModel) targetSettingsDialog.pointModel).setInsertMode(((RadioGroup) targetSettingsDialog.findViewById(R.id.radio_mode_input)).getCheckedRadioButtonId() == ((RadioButton) targetSettingsDialog.findViewById(R.id.radio_button_insert)).getId());
                }
                // The event is logged only after the updates above succeed, and the dialog closes
                // last.
                AnalyticsLogger.eventLogger.logEvent("save_target_settings", null);
                targetSettingsDialog.dismiss();
                return;
        }
    }

    public SaveSettingsClickListener(SettingTimesDialog settingTimesDialog) {
        this.kind = 0;
        this.target = settingTimesDialog;
    }

    public SaveSettingsClickListener(TargetSettingsDialog targetSettingsDialog) {
        this.kind = 1;
        this.target = targetSettingsDialog;
    }
}
