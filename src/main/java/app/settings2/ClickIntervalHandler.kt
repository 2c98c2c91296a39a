/*
 * Takes a new click interval in milliseconds, clamps it to 10..60000, shows it on the interval
 * row, logs it, and stores it in ConfigRepository and in preferences under "click_interval_times".
 */
package app.settings2

import app.analytics.AnalyticsLogger
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.view.PreviewItemView
import app.settings.ConfigRepository

internal class ClickIntervalHandler(
    private val panel: MainFragment
) : (Int) -> Unit {

    override fun invoke(newValue: Int) {
        var time = newValue
        // For example, 5 is saved as 10 and 90000 as 60000.
        if (time < 10) {
            time = 10
        } else if (time > 60000) {
            time = 60000
        }
        panel.rootView.findViewById<PreviewItemView>(R.id.layout_setting_interval_time).setValue("$time ms")
        val settings = panel.settings
        AnalyticsLogger.logSetting("click_interval_time", time)
        ConfigRepository.clickIntervalTimes = time
        settings.preferencesHelper.putInt(
            "click_interval_times", time
        )
    }
}
