/*
 * Takes the value from the swipe duration dialog, clamps it to 300–60000 ms, shows it on the swipe
 * row and stores it as ConfigRepository.stopDelay and in preferences.
 */
package app.settings2

import app.analytics.AnalyticsLogger
import app.settings.ConfigRepository
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.view.PreviewItemView

class SwipeDurationListener(private val fragment: MainFragment) : (Int) -> Unit {
    override fun invoke(newValue: Int) {
        var updatedValue = newValue
        // For example, 100 becomes 300, 90000 becomes 60000 and 5000 stays as it is.
        if (updatedValue < 300) {
            updatedValue = 300
        } else if (updatedValue > 60000) {
            updatedValue = 60000
        }
        fragment.rootView.findViewById<PreviewItemView>(R.id.layout_setting_swipe)
            .setValue("$updatedValue  ms")
        val settings = fragment.settings
        AnalyticsLogger.logIntEvent("swipe_duration", updatedValue)
        ConfigRepository.stopDelay = updatedValue
        settings.preferencesHelper.putInt("swipe_duration", updatedValue)
    }
}
