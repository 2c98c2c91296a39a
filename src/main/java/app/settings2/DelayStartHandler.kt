/*
 * Takes a new start delay in milliseconds, shows it on the delay row, logs it, and stores it
 * without clamping: as a Long in ConfigRepository.delayStart and as an Int in preferences under
 * "delay_start".
 */
package app.settings2

import app.analytics.AnalyticsLogger
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.view.PreviewItemView
import app.settings.ConfigRepository

internal class DelayStartHandler(
    private val panel: MainFragment
) : (Int) -> Unit {

    override fun invoke(delay: Int) {
        panel.rootView.findViewById<PreviewItemView>(R.id.layout_setting_delay_start_script).setValue("$delay ms")
        val settings = panel.settings
        AnalyticsLogger.logSetting("delay_start", delay)
        ConfigRepository.delayStart = delay.toLong()
        settings.preferencesHelper.putInt("delay_start", delay)
    }
}
