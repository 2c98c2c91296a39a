/*
 * Takes a new target delay in milliseconds, raises negative values to 0, shows the result on its
 * row, logs it, and saves it to ConfigRepository and to preferences under "delay_start_target".
 */
package app.settings2

import app.analytics.AnalyticsLogger
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.view.PreviewItemView
import app.settings.ConfigRepository

internal class DelayTargetHandler(
    private val panel: MainFragment
) : (Int) -> Unit {

    override fun invoke(newValue: Int) {
        var time = newValue
        // For example, -50 is saved as 0, while large values pass through unchanged.
        if (time < 0) {
            time = 0
        }
        panel.rootView.findViewById<PreviewItemView>(R.id.layout_setting_delay_target).setValue("$time ms")
        val settings = panel.settings
        AnalyticsLogger.logSetting("delay_start_targer", time)
        ConfigRepository.delayStartTarget = time
        settings.preferencesHelper.putInt("delay_start_target", time)
    }
}
