/*
 * Plays scripts through the controller overlay as a user would. setUp sets
 * ConfigRepository.actions from ActionListBuilder, with each action marked inserted, then starts
 * the service; the tests press the bar's buttons and drive time by hand. run advances the repeat
 * thread's looper and then the main looper. gestures reads what the shadow service recorded as
 * dispatched, and complete calls a gesture's callback as the host would, which the next step waits
 * for. The timed-stop part waits on real time instead, since the panel's timer runs in real time.
 */
package overlay

import android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_BACK
import android.view.View
import app.accessibility.ActionListBuilder
import app.settings.ConfigRepository
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.service.AutoClickService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlayScriptTest {
    private lateinit var service: AutoClickService
    private lateinit var controller: ControllerOverlay
    /**
     * Every dispatchGesture call recorded by the shadow service, in order, each with its
     * description and callback.
     */
    private val gestures get() = shadowOf(service).gesturesDispatched

    @Before
    fun setUp() {
        resetSettings()
        ShadowChoreographer.setFrameDelay(Duration.ZERO) // frames run without moving the clock on
        ConfigRepository.actions = ActionListBuilder.create(RuntimeEnvironment.getApplication()).onEach { it.hasBeenInserted = true }
        service = startService()
        controller = service.controller!!
    }

    /** Advances the clock by ms, running the steps due on the repeat thread and then the main thread. */
    private fun run(ms: Long) {
        // The repeat thread goes first so that work it posts to the main thread runs in the same
        // call.
        shadowOf(controller.repeatState.handlerThread.looper).idleFor(Duration.ofMillis(ms))
        idleMain()
    }

    /**
     * callback()!! fails if a gesture was dispatched without a callback; the main looper is
     * drained so that the completion's follow-up runs.
     */
    private fun complete(i: Int) = gestures[i].let { it.callback()!!.onCompleted(it.description()) }.also { idleMain() }

    @Test
    fun playRunsTargetsInOrderWithDelaysRepetitionsAndLoops() {
        controller.press(R.string.start_script)
        // With no targets, start only shows this toast.
        assertEquals("You need add at last one TARGET to can run", ShadowToast.getTextOfLatestToast())

        idleMain(300) // the play button is held off for 300 ms after a press
        ConfigRepository.apply { delayStart = 100; loopDelay = 1000; stopConditions = 1; cycleCount = 2 }
        // Adds a tap, a swipe and a back target, in that order.
        controller.press(R.string.click_gesture)
        controller.press(R.string.swipe_gesture)
        controller.press(R.string.go_back)
        // Per-target delays: 200 ms for the tap, 300 ms for the swipe and 50 ms for back.
        controller.actions.map { it.model }.zip(listOf(200, 300, 50)) { model, delay -> model.delayDuration = delay }
        controller.actions[1].model.repetitions = 2
        controller.press(R.string.start_script)
        // While the script plays, the bar is hidden.
        assertEquals(View.GONE, controller.visibility)

        for (loop in 0..1) {
            // start delay (first loop only) + loop delay + the tap's delay
            run(if (loop == 0) 1299 else 1199)
            // One millisecond short of the due time, the loop's tap has not been dispatched yet.
            assertEquals(loop * 3, gestures.size)
            run(1)
            assertEquals(loop * 3 + 1, gestures.size)
            // The panel shows loop 01 or 02 and target 1 of 3.
            assertEquals("0${loop + 1}" to "01/03", controller.panelText(R.id.tv_loop_count) to controller.panelText(R.id.tv_point_count))
            // The swipe comes 300 ms after the tap is completed here.
            complete(loop * 3)
            for (repetition in 0..1) {
                run(299)
                // Each of the swipe's two repetitions waits its 300 ms delay.
                assertEquals(loop * 3 + 1 + repetition, gestures.size)
                run(1)
                complete(loop * 3 + 1 + repetition)
            }
            // After both repetitions, the panel points at the third target.
            assertEquals("03/03", controller.panelText(R.id.tv_point_count))
            run(49)
            // Back is a global action, not a gesture. It comes 50 ms after the last swipe
            // completes and has no completion to wait for.
            assertEquals(loop, shadowOf(service).globalActionsPerformed.size)
            run(1)
            assertEquals(List(loop + 1) { GLOBAL_ACTION_BACK }, shadowOf(service).globalActionsPerformed)
        }
        // the second cycle ended the run: the bar is back and nothing more is played
        assertEquals(View.VISIBLE, controller.visibility)
        run(5000)
        // Two loops of one tap and two swipes give 6 gestures.
        assertEquals(6, gestures.size)
    }

    /**
     * The number of gestures already completed; play picks up from it across calls within one
     * test.
     */
    private var completed = 0

    /** Plays for ms in 100 ms steps, completing each gesture as the host would. */
    private fun play(ms: Long) = repeat((ms / 100).toInt()) {
        // Completes every newly dispatched gesture after each 100 ms step, so the run never waits
        // on a callback.
        run(100)
        while (completed < gestures.size) complete(completed++)
    }

    /**
     * Only ACTION_DOWN is sent to the panel's view, then the main looper is drained.
     */
    private fun panelTouch(id: Int) = touch(controller.stopPanel.findViewById(id), android.view.MotionEvent.ACTION_DOWN).also { idleMain() }

    /**
     * The x of the first point of a gesture's first stroke.
     */
    private fun tappedX(i: Int) = gestures[i].description().getStroke(0).path.approximate(1f)[1].toInt()

    @Test
    fun runGoesOnUntilStoppedPausesAndResumesFromThePanelOrEndsAfterTheSetTime() {
        ConfigRepository.delayStartTarget = 100
        repeat(3) { controller.press(R.string.click_gesture) }
        // The targets sit at x 100, 200 and 300, so tappedX tells them apart.
        controller.actions.forEachIndexed { i, action -> action.model.startPoint = com.obnorio.autoclicker.model.MyPoint(100 * (i + 1), 100) }
        controller.press(R.string.start_script)
        play(1200)
        // By 1200 ms at least 12 taps were dispatched, the last three in target order.
        assertEquals(listOf(100, 200, 300), (9..11).map { tappedX(it) })
        panelTouch(R.id.img_pause)
        play(3000)
        // While paused, nothing was dispatched for 3000 ms.
        assertEquals(12, gestures.size)
        panelTouch(R.id.img_pause)
        play(100)
        // After resuming, the next tap is the first target, which follows the third, so the place
        // in the order was kept.
        assertEquals(13 to 100, gestures.size to tappedX(12))
        panelTouch(R.id.img_stop)
        play(1000)
        // After stop, no more gestures are dispatched and the bar is visible again.
        assertEquals(13, gestures.size)
        assertEquals(View.VISIBLE, controller.visibility)

        // The panel's timer runs in real time: the text counts seconds and the run ends after 2 s.
        ConfigRepository.apply { stopConditions = 0; stopAfterTimes = 2 }
        val started = System.nanoTime()
        controller.press(R.string.start_script)
        fun waitFor(done: () -> Boolean) {
            // Polls every 10 ms, draining the main looper each time, for at most 6 s of wall-clock
            // time from the start.
            while (!done() && System.nanoTime() - started < 6_000_000_000) { Thread.sleep(10); idleMain() }
        }
        waitFor { controller.panelText(R.id.tv_time_count) == "00:00:01" }
        // After one second the panel reads 00:00:01 while the bar is still hidden.
        assertEquals("00:00:01" to View.GONE, controller.panelText(R.id.tv_time_count) to controller.visibility)
        waitFor { controller.visibility == View.VISIBLE }
        val ms = (System.nanoTime() - started) / 1_000_000
        // The run ended no earlier than 1900 ms after the start, near the 2 s limit.
        assertTrue("ended after $ms ms", controller.visibility == View.VISIBLE && ms >= 1900)
        val played = gestures.size
        play(1000)
        // Nothing plays after the timed stop.
        assertEquals(played, gestures.size)
    }
}
