/*
 * Drives MainActivity under Robolectric and checks the main screen against the settings stored
 * through MyApp.preferencesHelper. ConfigRepository keeps those settings in static fields, which
 * its constructor fills from the preferences, so a test builds a new ConfigRepository whenever it
 * needs the stored values read again. The tests cover the rows showing loaded values, the edit
 * dialogs that clamp, save and reload each timing setting, the stop-condition dialog with its
 * time, cycle and indefinite modes, the start button when the accessibility service is off, and
 * the menu routes between fragments. Every test opens the screen through launch and reads a row's
 * text through row.
 */
package com.obnorio.autoclicker

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.settings.ConfigRepository
import app.settings2.ConfigManagerFragment
import app.settings2.MainFragment
import app.settings2.SettingsFragment
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.view.PreviewItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * The application object Robolectric created from the manifest, cast so its MyApp members are
     * reachable.
     */
    private val app = RuntimeEnvironment.getApplication() as MyApp

    /**
     * setup takes the activity through create, start, resume and visible, and idle then runs
     * whatever those steps posted.
     */
    private fun launch(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    /**
     * Runs every main-looper task that is due at the current fake time, without moving the clock
     * forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Reads the tv_description text inside the PreviewItemView with the given id, as a String so
     * it compares equal to literals.
     */
    private fun MainActivity.row(id: Int) =
        findViewById<PreviewItemView>(id).findViewById<TextView>(R.id.tv_description).text.toString()

    @Test
    fun openShowsStoredValuesAndAsksForTheOverlayPermission() {
        // These values are written before launch, and the ConfigRepository built below copies them
        // into its static fields. stop_conditions 1 picks the cycle mode, so the stop row shows
        // cycle_count as "7 times".
        MyApp.preferencesHelper.putInt("click_interval_times", 250)
        MyApp.preferencesHelper.putInt("swipe_duration", 900)
        MyApp.preferencesHelper.putInt("stop_conditions", 1)
        MyApp.preferencesHelper.putInt("cycle_count", 7)
        ConfigRepository(app, MyApp.preferencesHelper)
        val activity = launch()

        assertTrue(activity.supportFragmentManager.fragments.single() is MainFragment)
        assertEquals("250 ms", activity.row(R.id.layout_setting_interval_time))
        assertEquals("900 ms", activity.row(R.id.layout_setting_swipe))
        assertEquals("7 times", activity.row(R.id.layout_setting_stop_condition))
        assertEquals("START SERVICE", activity.findViewById<Button>(R.id.btn_start_services).text.toString())
        // Launching sets ConfigRepository.targetSize to MainActivity.unitWidth.
        assertEquals(MainActivity.unitWidth, ConfigRepository.targetSize)

        // Moving the clock one second lets the delayed startup work run. It sets isDelayFinished,
        // and because overlay drawing is not allowed here, it opens the overlay-permission
        // settings screen.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(activity.isDelayFinished)
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun eachTimingRowIsEditedClampedSavedAndReadBack() {
        // Each case holds the row id, the typed text, the expected row text, the preference key, a
        // getter for the reloaded static field and the value it must return. For example, "5"
        // typed into the interval row is raised to 10, shown as "10 ms" and read back as 10.
        val activity = launch()
        // row, typed value, shown text, preference key, value read back by a new ConfigRepository
        val cases = listOf(
            arrayOf(R.id.layout_setting_interval_time, "5", "10 ms", "click_interval_times", { ConfigRepository.clickIntervalTimes.toLong() }, 10L),
            arrayOf(R.id.layout_setting_delay_target, "-50", "0 ms", "delay_start_target", { ConfigRepository.delayStartTarget.toLong() }, 0L),
            arrayOf(R.id.layout_setting_reptitions, "0", "1 Times", "retitions", { ConfigRepository.repetitions.toLong() }, 1L),
            arrayOf(R.id.layout_setting_swipe, "90000", "60000  ms", "swipe_duration", { ConfigRepository.stopDelay.toLong() }, 60000L),
            arrayOf(R.id.layout_setting_loop_delay, "120", "300 ms", "loop_delay", { ConfigRepository.loopDelay.toLong() }, 300L),
            arrayOf(R.id.layout_setting_delay_start_script, "1500", "1500 ms", "delay_start", { ConfigRepository.delayStart }, 1500L),
        )
        // Each case clicks the row, which opens the edit dialog, then types the value and presses
        // OK. getLatestDialog returns the dialog that this click has just created.
        for (case in cases) {
            activity.findViewById<View>(case[0] as Int).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.edt_dialog_setting_times).setText(case[1] as String)
            dialog.findViewById<TextView>(R.id.tv_ok).performClick()
            // Lets posted UI updates land before the row text is compared.
            idle()
            assertEquals(case[2], activity.row(case[0] as Int))
            // All six fields are reset to -1, so a matching value can only come from the
            // preferences reload that follows, not from what the dialog left in memory.
            ConfigRepository.clickIntervalTimes = -1; ConfigRepository.delayStartTarget = -1; ConfigRepository.repetitions = -1
            ConfigRepository.stopDelay = -1; ConfigRepository.loopDelay = -1; ConfigRepository.delayStart = -1
            ConfigRepository(app, MyApp.preferencesHelper)
            // case[4] is cast back to a function type, which erasure leaves unchecked, hence the
            // suppression. The preference key serves as the failure message.
            @Suppress("UNCHECKED_CAST")
            assertEquals(case[3] as String, case[5], (case[4] as () -> Long)())
        }
    }

    @Test
    fun settingDialogRulesClampBothEndsAndFallBack() {
        val activity = launch()
        // Opens the row's dialog, types text, confirms, idles and returns the row's new text.
        fun enter(row: Int, text: String): String {
            activity.findViewById<View>(row).performClick()
            ShadowDialog.getLatestDialog().apply {
                findViewById<EditText>(R.id.edt_dialog_setting_times).setText(text)
                findViewById<TextView>(R.id.tv_ok).performClick()
            }
            idle()
            return activity.row(row)
        }
        // 70000 is lowered to the interval's top of 60000.
        assertEquals("60000 ms", enter(R.id.layout_setting_interval_time, "70000"))
        // 120 is raised to the swipe row's floor of 300.
        assertEquals("300  ms", enter(R.id.layout_setting_swipe, "120"))
        // 2000 lies inside the loop-delay range and is kept unchanged; the cancel check below
        // relies on this value.
        assertEquals("2000 ms", enter(R.id.layout_setting_loop_delay, "2000"))
        // Text that is not an Int falls back to 0, which the interval clamp raises to 10.
        assertEquals("10 ms", enter(R.id.layout_setting_interval_time, "99999999999"))
        // An empty field is 0: the delay start script keeps it as it is.
        assertEquals("0 ms", enter(R.id.layout_setting_delay_start_script, ""))
        // Cancel closes without a change.
        activity.findViewById<View>(R.id.layout_setting_loop_delay).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_cancel).performClick()
        // The row still shows the 2000 saved at the start, so cancelling wrote nothing.
        assertEquals("2000 ms", activity.row(R.id.layout_setting_loop_delay))
    }

    @Test
    fun stopConditionIsSetByTimeCyclesOrUntilStopped() {
        val activity = launch()
        activity.findViewById<View>(R.id.layout_setting_stop_condition).performClick()
        var dialog = ShadowDialog.getLatestDialog()
        // Picks the countdown mode; the time_count_text field then opens an hour, minute and
        // second picker.
        dialog.findViewById<CheckBox>(R.id.time_radio).performClick()
        dialog.findViewById<TextView>(R.id.time_count_text).performClick()
        val picker = ShadowAlertDialog.getLatestAlertDialog()
        picker.findViewById<NumberPicker>(R.id.hour_picker).value = 1
        picker.findViewById<NumberPicker>(R.id.minute_picker).value = 2
        picker.findViewById<NumberPicker>(R.id.second_picker).value = 3
        // Confirming the picker writes the chosen time back into the stop dialog as HH:MM:SS.
        picker.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("01:02:03", dialog.findViewById<TextView>(R.id.time_count_text).text.toString())
        dialog.findViewById<TextView>(R.id.btn_confirm).performClick()
        assertEquals("Countdown timer: 01:02:03 Seconds", activity.row(R.id.layout_setting_stop_condition))
        // Mode 0 is the countdown. The time is stored in seconds: 1 × 3600 + 2 × 60 + 3 = 3723.
        assertEquals(0, MyApp.preferencesHelper.sharedPrefs.getInt("stop_conditions", -1))
        assertEquals(3723, MyApp.preferencesHelper.sharedPrefs.getInt("stop_after_times", -1))

        activity.findViewById<View>(R.id.layout_setting_stop_condition).performClick()
        dialog = ShadowDialog.getLatestDialog()
        // The three mode boxes act as one choice group: checking cycles clears the time box.
        dialog.findViewById<CheckBox>(R.id.cycle_radio).performClick()
        assertTrue(!dialog.findViewById<CheckBox>(R.id.time_radio).isChecked)
        dialog.findViewById<EditText>(R.id.edt_number_cycles).setText("5")
        dialog.findViewById<TextView>(R.id.btn_confirm).performClick()
        assertEquals("5 times", activity.row(R.id.layout_setting_stop_condition))
        // Confirming cycles stores 5 in ConfigRepository.cycleCount and shows it as "5 times".
        assertEquals(5, ConfigRepository.cycleCount)

        activity.findViewById<View>(R.id.layout_setting_stop_condition).performClick()
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<CheckBox>(R.id.run_indefinitely_radio).performClick()
        dialog.findViewById<TextView>(R.id.btn_confirm).performClick()
        assertEquals("Until the stop button is pressed", activity.row(R.id.layout_setting_stop_condition))
        // Mode 2 is run until stopped.
        assertEquals(2, MyApp.preferencesHelper.sharedPrefs.getInt("stop_conditions", -1))
    }

    @Test
    fun stopConditionRulesRefuseAnEmptyTimerAndANegativeCount() {
        val activity = launch()
        activity.findViewById<View>(R.id.layout_setting_stop_condition).performClick()
        var dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<CheckBox>(R.id.cycle_radio).performClick()
        dialog.findViewById<EditText>(R.id.edt_number_cycles).setText("-3")
        dialog.findViewById<TextView>(R.id.btn_confirm).performClick()
        // A negative count is refused: the row falls back to running until stopped, and
        // cycle_count is never written, so getInt returns its -1 default.
        assertEquals("Until the stop button is pressed", activity.row(R.id.layout_setting_stop_condition))
        assertEquals(-1, MyApp.preferencesHelper.sharedPrefs.getInt("cycle_count", -1))

        activity.findViewById<View>(R.id.layout_setting_stop_condition).performClick()
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<CheckBox>(R.id.time_radio).performClick()
        dialog.findViewById<TextView>(R.id.btn_confirm).performClick() // the stored time is 0
        // A zero countdown is refused in the same way and leaves the row on run until stopped.
        assertEquals("Until the stop button is pressed", activity.row(R.id.layout_setting_stop_condition))

        // Text that is no number counts as one cycle; a picker left at 00:00:00 gives one second.
        dialog.findViewById<CheckBox>(R.id.cycle_radio).performClick()
        dialog.findViewById<EditText>(R.id.edt_number_cycles).setText("x")
        dialog.findViewById<TextView>(R.id.btn_confirm).performClick()
        assertEquals("1 times", activity.row(R.id.layout_setting_stop_condition))
        // Reopening the dialog gives a fresh time picker that starts at 00:00:00.
        activity.findViewById<View>(R.id.layout_setting_stop_condition).performClick()
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.time_count_text).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("00:00:01", dialog.findViewById<TextView>(R.id.time_count_text).text.toString())
    }

    @Test
    fun startWithTheServiceOffAsksToTurnItOn() {
        val activity = launch()
        // Clears any activity starts left over from launch, so the nextStartedActivity below can
        // only come from this dialog.
        shadowOf(app).clearNextStartedActivities()
        activity.findViewById<Button>(R.id.btn_start_services).performClick()
        // No accessibility service is enabled in this test, so the start button shows this alert
        // instead of starting the service.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Accessibility service", shadowOf(dialog).title.toString())
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).nextStartedActivity.action)
        // Sending the user to the accessibility settings starts no service.
        assertEquals(null, shadowOf(app).nextStartedService)
    }

    @Test
    fun menuOpensSettingsAndSavedScriptsAndUpReturns() {
        // Overlay drawing is reported as allowed here, unlike the first test, where its absence
        // opened the overlay-permission screen.
        ShadowSettings.setCanDrawOverlays(true)
        val activity = launch()
        fun current() = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
        // A menu item with the home id is what the action bar's Up arrow passes to
        // onOptionsItemSelected.
        val up = org.robolectric.fakes.RoboMenuItem(android.R.id.home)

        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_setting))
        idle()
        assertTrue(current() is SettingsFragment)
        assertEquals("Settings", activity.supportActionBar!!.title)
        // Up swaps SettingsFragment back to MainFragment and restores the app title.
        activity.onOptionsItemSelected(up)
        idle()
        assertTrue(current() is MainFragment)
        assertEquals("Auto Clicker", activity.supportActionBar!!.title)

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_save))
        idle()
        assertTrue(current() is ConfigManagerFragment)
        // Back closes ConfigManagerFragment and returns to MainFragment.
        activity.onBackPressed()
        idle()
        assertTrue(current() is MainFragment)
    }
}
