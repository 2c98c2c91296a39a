/*
 * A draggable floating panel with stop and pause buttons and an elapsed-seconds counter.
 * setRunning resets the count and then either starts or cancels a once-per-second Timer. Each tick
 * increments the count, posts a UI update and, under stop condition 0, ends the run through
 * onStop. A touch-down records the drag origin and, while running, pauses or stops. Moves shift
 * the shared WindowManager.LayoutParams and call onMove. The callbacks and params come only from
 * the second constructor, so a panel inflated from XML ignores touches and does not toggle pause.
 */
package com.obnorio.autoclicker.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics.AnalyticsLogger
import app.settings.ConfigRepository
import com.obnorio.autoclicker.autotap.R
import java.util.Timer
import java.util.TimerTask

@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
class StopPanel : LinearLayout, View.OnTouchListener {
    private var layoutParams: WindowManager.LayoutParams? = null
    private var startX = 0
    private var startY = 0
    private var touchDownX = 0f
    private var touchDownY = 0f
    private var onMove: (() -> Unit)? = null
    private var onStop: (() -> Unit)? = null
    private var isPlaying: (() -> Boolean)? = null

    private var running = false
    private var timer: Timer? = null
    // seconds counted while the timer runs
    private var elapsedSeconds = 0

    /**
     * The first tick fires at once, so one is subtracted. A count of 3725 shows 3724 seconds as
     * "01:02:04", and hours above 99 simply take more digits.
     */
    fun formatTime(): String {
        val shownSeconds = if (elapsedSeconds > 0) {
            elapsedSeconds - 1
        } else {
            0
        }
        val hours = shownSeconds / 3600
        val minutes = shownSeconds / 60 % 60
        val seconds = shownSeconds % 60

        val hh = hours.toString().padStart(2, '0')
        val mm = minutes.toString().padStart(2, '0')
        val ss = seconds.toString().padStart(2, '0')
        return "$hh:$mm:$ss"
    }

    /**
     * Posted through the view's handler, so the TextView is written on the UI thread rather than
     * the timer thread.
     */
    class TimeUpdater(private val panel: StopPanel) : Runnable {
        override fun run() {
            panel.findViewById<TextView>(R.id.tv_time_count).text = panel.formatTime()
        }
    }


    init {
        inflate(context, R.layout.layout_panel_count, this)

        findViewById<ImageView>(R.id.img_stop).setOnTouchListener(this)
        findViewById<ImageView>(R.id.img_pause).setOnTouchListener(this)
        setOnTouchListener(this)
        setRunning(false)
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    constructor(context: Context, onStop: () -> Unit, isPlaying: () -> Boolean, layoutParams: WindowManager.LayoutParams, onMove: () -> Unit) : super(context) {
        this.onStop = onStop
        this.isPlaying = isPlaying
        this.onMove = onMove

        this.layoutParams = layoutParams
    }


    /**
     * Reads the playing state before anything changes. Pausing cancels the timer but keeps the
     * count. Resuming starts a new timer, whose immediate first tick advances the count by one.
     */
    fun togglePause() {
        if (isPlaying == null) {
            return
        }
        AnalyticsLogger.eventLogger.logEvent(("play/pause") + "_action", null)
        val playing = isPlaying!!()
        if (playing) {
            timer?.cancel()
        } else {
            startTimer()
        }

        findViewById<ImageView>(R.id.img_pause).setImageResource(if (!playing) R.drawable.icon_pause else R.drawable.icon_play)
        findViewById<ImageView>(R.id.img_pause).setColorFilter(if (!playing) Color.RED else Color.GREEN)
    }


    fun setControlsVisible(visible: Boolean) {
        findViewById<View>(R.id.divider).visibility= if (visible) VISIBLE else GONE
        findViewById<LinearLayout>(R.id.layout_timer).visibility= if (visible) VISIBLE else GONE
    }

    /**
     * Each call creates a fresh daemon Timer with no delay and a one-second period. When the view
     * is not attached, handler is null, so the text is not updated while the count still rises.
     */
    fun startTimer() {
        val timer = Timer("hello-timer", true)
        timer.scheduleAtFixedRate(
                object : TimerTask() {
                    override fun run() {
                        elapsedSeconds++
                        handler?.post(TimeUpdater(this@StopPanel))

                        // With stop condition 0, the run ends once stopAfterTimes seconds have
                        // passed (the count is one ahead of them). The timer is cancelled before
                        // onStop is called.
                        if (ConfigRepository.stopConditions == 0 && elapsedSeconds > ConfigRepository.stopAfterTimes) {
                            this@StopPanel.timer?.cancel()
                            onStop?.invoke()
                            AnalyticsLogger.eventLogger.logIntEvent("end_time", elapsedSeconds)
                        }
                    }
                }, 0, 1000
        )
        this.timer = timer
    }

    /**
     * The count is reset on both start and stop, so stopping shows "00:00:00". The stop icon is
     * red while running and grey otherwise.
     */
    fun setRunning(value: Boolean) {
        running = value
        elapsedSeconds = 0
        if (running) {
            startTimer()
        } else {
            timer?.cancel()
            findViewById<TextView>(R.id.tv_time_count).text = formatTime()
        }
        findViewById<ImageView>(R.id.img_stop).setColorFilter(if (value) Color.RED else Color.GRAY)
        findViewById<ImageView>(R.id.img_pause).setColorFilter(if (!value) Color.GRAY else Color.RED)

        findViewById<ImageView>(R.id.img_pause).setImageResource(R.drawable.icon_pause)
    }

    /**
     * Without window params from the owner, no touch is handled.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val params = layoutParams
        if (params == null) {
            return false
        }
        when (event.action and MotionEvent.ACTION_MASK) {
            // Buttons act on the down event and only while running. Because the drag origin is
            // recorded first, dragging that begins on a button still moves the panel.
            MotionEvent.ACTION_DOWN -> {
                startX = params.x
                startY = params.y
                touchDownX = (event.rawX)
                touchDownY = (event.rawY)
                if (running) {
                    if (view.id == findViewById<View>(R.id.img_pause).id) {
                        togglePause()
                    } else if (view.id == findViewById<View>(R.id.img_stop).id) {
                        onStop?.invoke()
                        AnalyticsLogger.eventLogger.logIntEvent("stop_loop", 0)
                    }
                }
            }

            // Offsets the window by the raw finger movement. Start x 100, down rawX 50 and move
            // rawX 80 give x 130.
            MotionEvent.ACTION_MOVE -> {
                params.x = startX + (event.rawX - touchDownX).toInt()
                params.y = startY + (event.rawY - touchDownY).toInt()
                onMove?.invoke()
                return true
            }

            else -> return false
        }
        return true
    }
}
