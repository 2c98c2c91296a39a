/*
 * Takes the value from the repetitions dialog, raises it to at least 1, shows it on the row and
 * stores it in ConfigRepository and preferences.
 */
package app.settings2

import app.analytics.AnalyticsLogger
import app.settings.ConfigRepository
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.view.PreviewItemView

class RepetitionsListener(private val fragment: MainFragment) : (Int) -> Unit {
    override fun invoke(newValue: Int) {
        var updatedValue = newValue
        // For example, 0 or -3 becomes 1.
        if (updatedValue < 1) {
            updatedValue = 1
        }
        fragment.rootView.findViewById<PreviewItemView>(R.id.layout_setting_reptitions)
            .setValue("$updatedValue Times")
        val settings = fragment.settings
        AnalyticsLogger.logIntEvent("reptitions", updatedValue)
        ConfigRepository.repetitions = updatedValue
        settings.preferencesHelper.putInt("retitions", updatedValue)
    }
}
