/*
 * Runs AutoClickService through its start commands under Robolectric. The first test starts it
 * from the main screen and checks that the controller bar, its stop panel and a hidden
 * PathDrawView recording layer are attached, then presses the start button again and checks that
 * all three are removed. The second test checks that the hide_all extra and a screen-off broadcast
 * affect a running script. Helpers from the overlay package build the service, press bar buttons,
 * list markers and idle the main looper, and resetSettings clears the settings before each test.
 */
package com.obnorio.autoclicker.service

import android.content.ComponentName
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.Button
import app.settings.ConfigRepository
import com.obnorio.autoclicker.MainActivity
import com.obnorio.autoclicker.autotap.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import overlay.PathDrawView
import overlay.buttons
import overlay.idleMain
import overlay.markers
import overlay.press
import overlay.startService
import java.time.Duration
import overlay.resetSettings

@RunWith(RobolectricTestRunner::class)
class AutoClickServiceTest {
    @Before
    fun setUp() = resetSettings()

    @Test
    fun startServiceFromMainScreenShowsControllerAndStopServiceRemovesIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Listing the service in the enabled accessibility services lets the start button start it
        // instead of showing the accessibility dialog.
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            ComponentName(activity, AutoClickService::class.java).flattenToString())
        idleMain()
        val button = activity.findViewById<Button>(R.id.btn_start_services)
        button.performClick()
        // Robolectric records the intent the activity started without running it, so the test
        // builds the service and delivers that intent itself.
        val service = Robolectric.buildService(AutoClickService::class.java, shadowOf(activity).nextStartedService)
            .create().startCommand(0, 1).get()
        idleMain()
        val controller = service.controller!!
        // Exactly one window view is a PathDrawView; it stays hidden until a recording begins.
        val recording = WindowManagerGlobal.getInstance().windowViews.single { it is PathDrawView }
        assertEquals(View.GONE, recording.visibility)
        assertEquals(8, controller.buttons().size)
        assertTrue(controller.isAttachedToWindow && controller.stopPanel.isAttachedToWindow)
        assertEquals("STOP SERVICE", button.text.toString())

        button.performClick()
        // The second press sends another intent. Delivering it detaches every overlay and clears
        // the controller.
        service.onStartCommand(shadowOf(activity).nextStartedService, 0, 2)
        idleMain()
        assertFalse(controller.isAttachedToWindow || controller.stopPanel.isAttachedToWindow || recording.isAttachedToWindow)
        assertEquals(null, service.controller)
        assertEquals("START SERVICE", button.text.toString())
    }

    @Test
    fun hideAllHidesTheOverlayPausingTheRunAndTheScreenTurningOffStopsIt() {
        // The script waits 100 ms after starting before it acts.
        ConfigRepository.delayStart = 100
        val service = startService()
        val controller = service.controller!!
        val gestures = shadowOf(service).gesturesDispatched
        controller.press(R.string.click_gesture)
        // Adds one tap target and starts the script.
        controller.press(R.string.start_script)
        val hideAll = Intent(service, AutoClickService::class.java).putExtra("hide_all", "hide_all")
        // The first hide_all hides the bar, the stop panel and the marker, and it pauses the run:
        // five seconds on the repeat thread's looper dispatch no gesture.
        service.onStartCommand(hideAll, 0, 2)
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), listOf(controller, controller.stopPanel, markers().single()).map { it.visibility })
        shadowOf(controller.repeatState.handlerThread.looper).idleFor(Duration.ofSeconds(5))
        assertEquals(0, gestures.size)
        // Sending the same extra again shows everything once more.
        service.onStartCommand(hideAll, 0, 3)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), listOf(controller, controller.stopPanel, markers().single()).map { it.visibility })

        idleMain(300)
        // Starting the script hides the bar, and the screen-off broadcast stops the run. The bar
        // returns, and five more seconds on the repeat thread's looper still dispatch nothing.
        controller.press(R.string.start_script)
        assertEquals(View.GONE, controller.visibility)
        service.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        idleMain()
        assertEquals(View.VISIBLE, controller.visibility)
        shadowOf(controller.repeatState.handlerThread.looper).idleFor(Duration.ofSeconds(5))
        assertEquals(0, gestures.size)
    }
}
