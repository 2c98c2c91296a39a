/*
 * Applies a stop-condition choice together with its timer and cycle values: mode 0 is a countdown
 * timer, 1 is a cycle count, and any other value runs until stopped. Valid input saves times,
 * cycle and the mode to ConfigRepository and preferences. It then logs an event named after the
 * mode with both values and asks the panel to update its summary text.
 */
package app.settings2

import app.analytics.AnalyticsLogger
import app.settings.ConfigRepository

internal class StopConditionsHandler(
    private val panel: MainFragment
) : (Int, Int, Int) -> Unit {

    override fun invoke(stopConditions: Int, times: Int, cycle: Int) {
        // Only the chosen mode's own value is checked: mode 1 needs cycle >= 0, and mode 0 needs a
        // nonzero times. Invalid input changes nothing; for example, mode 0 with times 0 is
        // ignored.
        val isValidCycle = stopConditions != 1 || cycle >= 0
        val isValidTimer = stopConditions != 0 || times != 0

        if (isValidCycle && isValidTimer) {
            val settings = panel.settings
            ConfigRepository.stopAfterTimes = times
            settings.preferencesHelper.putInt("stop_after_times", times)
            ConfigRepository.cycleCount = cycle
            settings.preferencesHelper.putInt("cycle_count", cycle)

            val eventName = when (stopConditions) {
                0 -> "count_down_timer"
                1 -> "cycles"
                else -> "until_the_stop_button_is_pressed"
            }

            // These values are read back after the writes above, so they equal times and cycle.
            val params = mapOf(
                "timer" to ConfigRepository.stopAfterTimes,
                "cycle" to ConfigRepository.cycleCount
            )

            AnalyticsLogger.logEvent("stop_conditions_$eventName", params)

            // 更新配置中的停止条件
            ConfigRepository.stopConditions = stopConditions

            // 写入持久化存储
            settings.preferencesHelper.putInt("stop_conditions", stopConditions)
            panel.updateStopConditionText(stopConditions, cycle, times)
        }
    }
}
