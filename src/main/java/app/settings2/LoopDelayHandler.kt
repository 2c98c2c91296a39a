/*
 * Takes a new loop delay in milliseconds, raises it to at least 300, shows it on its row, logs it,
 * and saves it to ConfigRepository and to preferences under "loop_delay".
 */
package app.settings2

import app.analytics.AnalyticsLogger
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.view.PreviewItemView
import app.settings.ConfigRepository

internal class LoopDelayHandler(private val panel: MainFragment)  : (Int) -> Unit {
    override fun invoke(newValue: Int) {
        var time = newValue
        // There is no upper bound; for example, 120 becomes 300 and 5000 stays 5000.
        if (time < 300) {
            time = 300
        }
        panel.rootView.findViewById<PreviewItemView>(R.id.layout_setting_loop_delay).setValue("$time ms")
        val settings = panel.settings
        AnalyticsLogger.logSetting("loop_delay", time)
        ConfigRepository.loopDelay = time
        settings.preferencesHelper.putInt("loop_delay", time)
    }
}
