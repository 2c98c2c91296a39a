/*
 * An accessibility service that owns at most one ControllerOverlay and drives it from start
 * intents carrying the extras "alive", "hide_all", "disable", "mode" and "id", returning
 * START_STICKY on every path. Status goes back to the app as local broadcasts with action "action"
 * and an "enable" or "re_enable" extra. The first start that reaches overlay creation registers a
 * screen-off receiver, which stops auto-clicking when the screen turns off. stopServices destroys
 * the overlay and unregisters that receiver, and it runs both on a "disable" intent and on unbind.
 */
package com.obnorio.autoclicker.service

import android.accessibilityservice.AccessibilityService
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.AnalyticsLogger
import app.settings.PreferenceHelper
import overlay.ControllerOverlay
import unnamed.log

class AutoClickService : AccessibilityService() {

    /**
     * Null until a start intent with a mode builds an overlay. destroyController sets it back to
     * null.
     */
    var controller: ControllerOverlay? = null
    override fun onAccessibilityEvent(event: AccessibilityEvent) {
        log("click view    ${event.className}   ")
    }

    override fun onInterrupt() {
    }

    override fun onCreate() {
        log("AutoClickService on create")
        PreferenceHelper.getInstance(this)
        super.onCreate()
    }

    override fun onDestroy() {
        log("AutoClickService onDestroy")
        super.onDestroy()
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        log("AutoClickService connected")
    }

    override fun onUnbind(intent: Intent?): Boolean {
        log("AutoClickService onUnbind")
        // Broadcasts enable=true, tears down the overlay and the receiver, and only then stops the
        // service.
        stopServices()
        stopSelf()
        return super.onUnbind(intent)
    }

    var screenOffReceiver: ScreenOffReceiver? = null
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        log("AutoClickService on start command")

        // The "alive" ping is answered with enable=false only when an overlay exists. Without one,
        // the intent falls through to the checks below, and with no "mode" extra it returns
        // without building anything.
        if (intent?.getStringExtra("alive") == "alive" && controller != null) {
            sendStatus("enable", false)
            return START_STICKY
        }

        // Toggles the overlay's panel, its actions and its stop panel together. When hiding while
        // not paused, it also calls stopPanel.togglePause.
        if (intent?.getStringExtra("hide_all") == "hide_all") {
            if (controller != null) {

                controller?.let {
                    it.panelVisible = !it.panelVisible
                    val visibility = if (it.panelVisible) View.VISIBLE else View.GONE
                    it.actions.forEach { action -> action.setVisible(it.panelVisible) }
                    if (it.panelVisible) {
                        it.refreshActionViews()
                    } else if (!it.paused && !it.panelVisible) {
                        it.stopPanel.togglePause()
                    }
                    it.visibility = visibility
                    it.stopPanel.visibility = visibility
                    log("visibility value   ${it.panelVisible}")
                }
            }
            return START_STICKY
        } else if (intent?.getStringExtra("disable") == "disable") {
            stopServices()
            return START_STICKY
        }

        // A non-null intent without a "mode" extra stops here. A null intent, as on a sticky
        // restart, skips this check and rebuilds the overlay with config id -1.
        if (intent != null) {
            val mode = intent.getIntExtra("mode", -1)
            if (mode == -1) {
                return START_STICKY
            }
        }

        // Registered only once. It stays registered across rebuilds until stopServices unregisters
        // it.
        if (screenOffReceiver == null) {
            val intentFilter = IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_OFF)
            }
            screenOffReceiver = ScreenOffReceiver()
            registerReceiver(screenOffReceiver, intentFilter)
        }

        // Tears down any previous overlay first, so repeated start intents never leave two
        // overlays alive.
        destroyController()

        // If construction throws, controller stays null, an analytics event is logged, and
        // re_enable is broadcast as a String extra.
        try {
            controller = ControllerOverlay(
                this, this, getSystemService(WINDOW_SERVICE) as WindowManager, initConfigId = intent?.getIntExtra("id", -1) ?: -1
            )

            sendStatus("enable", false)
        } catch (e: Exception) {
            AnalyticsLogger.eventLogger.logEvent("start_service_error", null)
            sendStatus("re_enable", "re_enable")
        }

        return START_STICKY
    }

    /**
     * An inner class, so that it can reach the current controller at the moment the broadcast
     * arrives.
     */
    inner class ScreenOffReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == Intent.ACTION_SCREEN_OFF) {
                controller?.stopAutoClick()
                AnalyticsLogger.eventLogger.logIntEvent("turn_off_screen", 0)
            }
        }
    }

    /**
     * Marks the overlay stopped before clearing its main handler and actions, then clears the
     * repeat handler and quits its thread. The two try blocks are separate so a failure in the
     * first still lets the repeat thread quit. Exceptions are logged, not rethrown, and with no
     * overlay this only sets controller to null.
     */
    private fun destroyController() {
        controller?.let {
            log("run to destroy controller ")
            it.stopped = true
            try {
                it.handler.removeCallbacksAndMessages(null)
                it.clearActions(true)
            } catch (e: Exception) {
                AnalyticsLogger.eventLogger.logException(e)
            }

            try {
                it.repeatState.handler.removeCallbacksAndMessages(null)
                it.repeatState.handlerThread.quitSafely()
            } catch (e: Exception) {
                AnalyticsLogger.eventLogger.logException(e)
            }
        }
        controller = null
    }

    /**
     * A second call finds the receiver and controller already null, so it repeats only the
     * analytics event and the broadcast.
     */
    fun stopServices() {
        AnalyticsLogger.eventLogger.logEvent("stop_services", null)
        sendStatus("enable", true)
        destroyController()
        screenOffReceiver?.let {
            unregisterReceiver(it)
            screenOffReceiver = null
        }
    }

    /**
     * Only String, Boolean and Int values are attached. For example, sendStatus("enable", true)
     * adds a Boolean extra, while any other type sends the broadcast with no extra.
     */
    private fun sendStatus(name: String, value: Any) {
        val intent = Intent("action")
        if (value is String) {
            intent.putExtra(name, value)
        } else if (value is Boolean) {
            intent.putExtra(name, value)
        } else if (value is Int) {
            intent.putExtra(name, value)
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }


}
