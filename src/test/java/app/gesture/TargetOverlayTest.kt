/*
 * Tests the floating target markers of a running controller, through helpers in the overlay
 * package that press bar buttons, tap and touch markers and list them. Each test starts from reset
 * settings with every action-list entry marked as inserted. One test edits a swipe's values and an
 * input's text through the settings dialog, shows that a second tap opens no second dialog, and
 * deletes a target to see the rest renumbered. The other checks the drag threshold and that a
 * back-action target snaps to the nearer screen edge.
 */
package app.gesture

import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import app.accessibility.ActionListBuilder
import app.dialog.TargetSettingsDialog
import app.settings.ConfigRepository
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.model.InputModel
import com.obnorio.autoclicker.model.MyPoint
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import overlay.ControllerOverlay
import overlay.idleMain
import overlay.markers
import overlay.press
import overlay.resetSettings
import overlay.startService
import overlay.tap
import overlay.touch

@RunWith(RobolectricTestRunner::class)
class TargetOverlayTest {
    private lateinit var controller: ControllerOverlay

    @Before
    fun setUp() {
        resetSettings()
        ConfigRepository.actions = ActionListBuilder.create(RuntimeEnvironment.getApplication()).onEach { it.hasBeenInserted = true }
        controller = startService().controller!!
    }

    private fun openDialog(marker: View): TargetSettingsDialog {
        idleMain(500) // past the guard of an earlier tap
        tap(marker)
        return ShadowDialog.getLatestDialog() as TargetSettingsDialog
    }

    private fun TargetSettingsDialog.title() = findViewById<TextView>(R.id.tv_title_dialog).text.toString()
    /**
     * Each setting row is a layout holding its own edt_values field, so the field is looked up
     * inside the row.
     */
    private fun TargetSettingsDialog.enter(row: Int, text: String) =
        findViewById<View>(row).findViewById<EditText>(R.id.edt_values).setText(text)

    @Test
    fun dialogSavesValuesIgnoresASecondTapAndDeletesWithRenumbering() {
        // A swipe shows two markers. So markers()[1] is the swipe and markers()[3] is the input,
        // even though the input is actions[2].
        listOf(R.string.click_gesture, R.string.swipe_gesture, R.string.input_text, R.string.click_gesture).forEach { controller.press(it) }
        val swipe = controller.actions[1].model
        val dialog = openDialog(markers()[1])
        assertEquals("Swipe Settings #2", dialog.title())
        tap(markers()[1])
        // A second tap soon after the first opens nothing new, so the latest dialog is still the
        // first.
        assertSame(dialog, ShadowDialog.getLatestDialog())
        dialog.enter(R.id.layout_setting_delay_start_script, "250")
        dialog.enter(R.id.layout_setting_reptitions, "3")
        dialog.enter(R.id.layout_setting_swipe_and_hold, "700")
        dialog.findViewById<View>(R.id.tv_done).performClick()
        // The three rows set a delay of 250, 3 repetitions and a hold of 700.
        assertEquals(listOf(250, 3, 700), listOf(swipe.delayDuration, swipe.repetitions, swipe.holdDuration))

        val input = openDialog(markers()[3])
        input.enter(R.id.layout_setting_input_text, "hello")
        input.findViewById<RadioButton>(R.id.radio_button_insert).isChecked = true
        input.findViewById<View>(R.id.tv_done).performClick()
        val inputModel = controller.actions[2].model as InputModel
        assertEquals("hello" to true, inputModel.inputText to inputModel.insertMode)

        openDialog(markers()[1]).findViewById<View>(R.id.tv_delete).performClick()
        assertEquals(3, controller.actions.size)
        assertEquals(3, markers().size)
        // After the swipe is removed, the titles count 1 to 3 in the new order. Each dialog is
        // dismissed before the next marker is tapped.
        assertEquals(listOf("Tap Settings #1", "Input Settings #2", "Tap Settings #3"), markers().map { openDialog(it).title().also { _ -> ShadowDialog.getLatestDialog().dismiss() } })
        // The stop panel shows the first of three targets, with zero-padded numbers.
        assertEquals("01/03", controller.stopPanel.findViewById<TextView>(R.id.tv_point_count).text.toString())
    }

    @Test
    fun aMoveOfMoreThan10PxDragsTheTargetAndABackTargetSnapsToTheNearerSide() {
        controller.press(R.string.click_gesture)
        controller.press(R.string.go_back)
        val (tapMarker, backMarker) = markers()
        val tapModel = controller.actions[0].model
        // A move of 6 by 8 pixels is exactly 10 pixels, which does not start a drag, so the point
        // stays at (540, 1200).
        touch(tapMarker, ACTION_DOWN, 500f, 500f)
        touch(tapMarker, ACTION_MOVE, 506f, 508f)
        assertEquals(MyPoint(540, 1200), tapModel.startPoint)
        // A move of 7 by 8 pixels is about 10.6 pixels, which starts the drag.
        touch(tapMarker, ACTION_MOVE, 507f, 508f)
        touch(tapMarker, ACTION_MOVE, 300f, 700f)
        touch(tapMarker, ACTION_UP, 300f, 700f)
        // The finger moved by (-200, +200), so the point goes from (540, 1200) to (340, 1400). The
        // marker's window sits 50 pixels left of it.
        assertEquals(MyPoint(340, 1400), tapModel.startPoint)
        assertEquals(340 - 50, (tapMarker.layoutParams as WindowManager.LayoutParams).x)
        // A drag opens no settings dialog.
        assertEquals(null, ShadowDialog.getLatestDialog())

        // The back marker moves by (+300, -100), which leaves it nearer the right edge.
        touch(backMarker, ACTION_DOWN, 500f, 500f)
        touch(backMarker, ACTION_MOVE, 800f, 400f)
        touch(backMarker, ACTION_UP, 800f, 400f)
        idleMain(400)
        // After the snap has had 400 ms of main-thread time, the point sits 50 pixels inside the
        // right edge of the 1080-pixel-wide screen. Its window sits 100 pixels inside, while y
        // keeps the move, 1200 - 100 = 1100.
        assertEquals(MyPoint(1080 - 50, 1100), controller.actions[1].model.startPoint)
        assertEquals(1080 - 100, (backMarker.layoutParams as WindowManager.LayoutParams).x)
    }
}
