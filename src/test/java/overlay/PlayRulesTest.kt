/*
 * Checks the playback rules one piece at a time. It covers RepeatState stepping over targets,
 * repetitions and loops; the gesture that ActionStepTask.buildGesture makes for each kind of
 * target; text input into the focused editable node; and the StopPanel stop after a set time, with
 * its time format. The stop panel test runs on real time and waits on a latch, while the others
 * run on Robolectric's paused loopers.
 */
package overlay

import android.accessibilityservice.GestureDescription
import android.graphics.Path
import android.os.Bundle
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import app.settings.ConfigRepository
import com.obnorio.autoclicker.model.CurveModel
import com.obnorio.autoclicker.model.InputModel
import com.obnorio.autoclicker.model.MyPoint
import com.obnorio.autoclicker.model.PointModel
import com.obnorio.autoclicker.model.SwipeModel
import com.obnorio.autoclicker.model.ZoomModel
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.view.StopPanel
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayRulesTest {
    @Before
    fun setUp() = resetSettings()

    @Test
    fun advanceRepeatsEachTargetCountsLoopsAfterTheLastRepetitionAndStopsAtTheCycleLimit() {
        // With stop condition 1 and cycleCount 2, the run ends once two loops have been counted.
        ConfigRepository.apply { stopConditions = 1; cycleCount = 2 }
        val controller = startService().controller!!
        controller.addPointAction(null, true)
        // The first target keeps the single repetition from resetSettings; the second repeats
        // twice, so pointIndex 0 and 1 are its two repetitions.
        controller.addPointAction(PointModel(MyPoint(1, 1), 0, repetitions = 2), true)
        val state = controller.repeatState
        val steps = mutableListOf<Triple<Int, Int, Int>>()
        var at = 0 to 0
        repeat(6) {
            state.advance(at.first, at.second) // paused: the next step is only stored
            // Each step is read back and fed into the next advance, as a run would do.
            at = state.actionIndex to state.pointIndex
            steps += Triple(state.loopCount, at.first, at.second)
        }
        // From (0,0) the single tap moves on to (1,0), and its second repetition gives (1,1). The
        // wrap to (0,0) raises loopCount to 1, then come (1,0) and (1,1). The next wrap makes
        // loopCount 2, the cycle limit, and leaves the indices at (1,1).
        assertEquals(listOf(Triple(0, 1, 0), Triple(0, 1, 1), Triple(1, 0, 0), Triple(1, 1, 0), Triple(1, 1, 1), Triple(2, 1, 1)), steps)
        // Stepping only stored positions, so no message was left due on the repeat thread.
        assertTrue(shadowOf(state.handlerThread.looper).isIdle)
        controller.stopped = true
        // Once the controller is stopped, scheduling a step leaves the stored position unchanged.
        state.scheduleStep(0, 0)
        assertEquals(1 to 1, state.actionIndex to state.pointIndex)
    }

    /**
     * approximate(1f) yields (fraction, x, y) triples, so items 1 and 2 are the first point and
     * the last two are the final point. Each stroke becomes those four whole numbers paired with
     * its duration.
     */
    private fun GestureDescription.strokes() = (0 until strokeCount).map { i ->
        getStroke(i).let { s -> s.path.approximate(1f).let { p -> listOf(p[1], p[2], p[p.size - 2], p[p.size - 1]).map { it.toInt() } } to s.duration }
    }

    @Test
    fun gesturesAreBuiltForEachKindOfTarget() {
        fun build(model: PointModel) = ActionStepTask.buildGesture(model).strokes()
        // A tap is one stroke that starts and ends at its point and lasts holdDuration.
        assertEquals(listOf(listOf(5, 6, 5, 6) to 40L), build(PointModel(MyPoint(5, 6), 0, holdDuration = 40)))
        // A swipe runs from the start point to the end point over its duration.
        assertEquals(listOf(listOf(10, 20, 30, 40) to 300L), build(SwipeModel(MyPoint(10, 20), 0, MyPoint(30, 40), 300)))
        val pinch = ZoomModel(MyPoint(100, 100), 0, MyPoint(300, 500), 200, isZoomOut = true)
        // Zooming out moves both corners to the midpoint ((100+300)/2, (100+500)/2) = (200, 300)
        // in two strokes of the same duration.
        assertEquals(listOf(listOf(100, 100, 200, 300) to 200L, listOf(300, 500, 200, 300) to 200L), build(pinch))
        val spread = ZoomModel(MyPoint(100, 100), 0, MyPoint(300, 500), 200, isZoomOut = false)
        // Zooming in runs the same two strokes outward from the midpoint.
        assertEquals(listOf(listOf(200, 300, 100, 100) to 200L, listOf(200, 300, 300, 500) to 200L), build(spread))
        val path = Path().apply { moveTo(50f, 50f); lineTo(150f, 90f) }
        val curve = CurveModel(MyPoint(1000, 2000), 100, 40, 10, 500, arrayListOf(MyPoint(50, 50), MyPoint(150, 90)), path, MyPoint(150, 90), 0)
        // compared with the host's own offset of the path (Robolectric.s Path.offset is no plain shift)
        val atOffset = Path(path).apply { offset(1000f, 2000f) }.approximate(1f).toList()
        // The stroke follows the recorded path shifted by the first point given, (1000, 2000), and
        // lasts 500 ms.
        ActionStepTask.buildGesture(curve).getStroke(0).let { assertEquals(atOffset to 500L, it.path.approximate(1f).toList() to it.duration) }
    }

    @Test
    fun textGoesIntoTheFocusedEditableFieldInsertedAtTheCursorOrReplacingIt() {
        val service = startService()
        val controller = service.controller!!
        controller.addInputAction(InputModel(MyPoint(1, 1), 0, inputText = "XY", insertMode = true))
        val field = AccessibilityNodeInfo.obtain().apply { isEditable = true; isFocused = true; text = "abcd"; setTextSelection(2, 2) }
        val root = AccessibilityNodeInfo.obtain().apply { isFocused = true }
        // A plain, unfocused child comes first, so the step has to look past it and the root to
        // reach the focused editable field.
        shadowOf(root).addChild(AccessibilityNodeInfo.obtain())
        shadowOf(root).addChild(field)
        shadowOf(service).setRootInActiveWindow(root)
        // Every action performed on the field must be ACTION_SET_TEXT; its text arguments are
        // collected in order.
        fun typed(): List<String> = shadowOf(field).performedActionsWithArgs.map {
            assertEquals(AccessibilityNodeInfo.ACTION_SET_TEXT, it.first)
            (it.second as Bundle).getCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE).toString()
        }
        // Inserting "XY" at the cursor (2, 2) of "abcd" sets "abXYcd".
        ActionStepTask(controller, 0, controller.repeatState, 0).run()
        (controller.actions[0].model as InputModel).insertMode = false
        // With insert mode off, the whole text is set to "XY".
        ActionStepTask(controller, 0, controller.repeatState, 0).run()
        assertEquals(listOf("abXYcd", "XY"), typed())
    }

    @Test
    fun stopPanelShowsElapsedTimeAndEndsTheRunWhenTheSetTimeHasPassed() {
        // Stop condition 0 ends the run by time, here after 1 second.
        ConfigRepository.apply { stopConditions = 0; stopAfterTimes = 1 }
        val stops = java.util.concurrent.CountDownLatch(1)
        // Not attached to a window: the ticks have no handler to show the time through.
        val panel = StopPanel(RuntimeEnvironment.getApplication(), { stops.countDown() }, { false }, WindowManager.LayoutParams(), {})
        val started = System.nanoTime()
        // The timer runs in real time, and the stop callback counts the latch down.
        panel.setRunning(true)
        // Waits up to 5 s of wall-clock time for the stop.
        assertTrue(stops.await(5, java.util.concurrent.TimeUnit.SECONDS))
        val ms = (System.nanoTime() - started) / 1_000_000
        // The stop came no earlier than 900 ms after the start, which leaves 100 ms of slack on
        // the one-second limit.
        assertTrue("stopped after $ms ms", ms >= 900)

        // The count is one ahead of the seconds shown: 3662 ticks read 01:01:01.
        StopPanel::class.java.getDeclaredField("elapsedSeconds").apply { isAccessible = true }.setInt(panel, 3662)
        // 3661 s is 3600 + 60 + 1.
        assertEquals("01:01:01", panel.formatTime())
        panel.setRunning(false)
        // Stopping resets the shown time to zero.
        assertEquals("00:00:00", panel.findViewById<TextView>(R.id.tv_time_count).text.toString())
    }
}
