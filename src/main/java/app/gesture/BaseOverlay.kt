package app.gesture

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import app.dialog.TargetSettingsDialog
import app.settings.ConfigRepository
import com.obnorio.autoclicker.MainActivity
import com.obnorio.autoclicker.model.GlobalActionModel
import com.obnorio.autoclicker.model.MyPoint
import com.obnorio.autoclicker.model.PointModel
import dispatch.TaskRunnable
import overlay.ControllerCallback

/**
 * A target on the screen. Its numbered markers float as overlay windows at the model's points;
 * dragging a marker moves it and the model follows, and a tap opens the target's settings.
 */
abstract class BaseOverlay(
    protected val context: Context,
    val windowManager: WindowManager,
    index: Int,
    val model: PointModel,
    protected val controller: ControllerCallback,
    private var visible: Boolean = true
) {
    /** Set while a settings dialog was just opened, so a second tap opens no second one. */
    @JvmField
    var blocked = false

    /** The 1-based number shown on the markers. */
    protected var number = index

    protected var size = ConfigRepository.targetSize
    private var opacity = ConfigRepository.targetOpacity
    private var touchable = true
    private val markers = ArrayList<View>()

    /** Adds this target's marker windows through addMarker. */
    protected abstract fun showMarkers()

    /** A marker window whose top left corner is at (x, y); touches on it move or open the target. */
    protected fun addMarker(view: View, x: Int, y: Int, width: Int, height: Int, onMoved: (WindowManager.LayoutParams) -> Unit): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams(
            width, height, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.TOP or Gravity.LEFT
            this.x = x
            this.y = y
            if (!touchable) flags = flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        }
        view.alpha = opacity
        view.visibility = if (visible) View.VISIBLE else View.GONE
        view.setOnTouchListener(MarkerTouchListener(params, onMoved))
        windowManager.addView(view, params)
        markers.add(view)
        return params
    }

    /** A square marker centred on point. */
    protected fun addPointMarker(view: View, point: MyPoint) =
        addMarker(view, point.x - size / 2, point.y - size / 2 - MainActivity.statusBarHeight, size, size) {
            point.x = it.x + size / 2
            point.y = it.y + size / 2 + MainActivity.statusBarHeight
        }

    /** A point that was never placed (x -1) starts in the middle of the screen. */
    protected fun place(point: MyPoint): MyPoint {
        if (point.x == -1) {
            point.x = MainActivity.screenWidth / 2
            point.y = MainActivity.screenHeight / 2
        }
        return point
    }

    /** Called when a drag of view ends. */
    protected open fun onDragEnd(view: View, params: WindowManager.LayoutParams) {}

    fun removeOverlay() {
        markers.forEach { windowManager.removeViewImmediate(it) }
        markers.clear()
    }

    private fun redraw() {
        removeOverlay()
        showMarkers()
    }

    fun setIndex(index: Int) {
        number = index
        redraw()
    }

    /** Markers take touches only while focusable, so they stay out of a running script's way. */
    fun setFocusable(focusable: Boolean) {
        touchable = focusable
        for (view in markers) {
            val params = view.layoutParams as WindowManager.LayoutParams
            params.flags = if (focusable) params.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE.inv()
            else params.flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            windowManager.updateViewLayout(view, params)
        }
    }

    fun setVisible(visible: Boolean) {
        this.visible = visible
        markers.forEach { it.visibility = if (visible) View.VISIBLE else View.GONE }
    }

    fun applyStyle(opacity: Float, size: Int) {
        this.opacity = opacity
        this.size = size
        redraw()
    }

    fun getRepetitions() = model.repetitions

    /** The settings dialog over other apps: Done writes the values into the model, Delete removes the target. */
    fun openSettings() {
        if (blocked) return
        blocked = true
        Handler(Looper.getMainLooper()).postDelayed(TaskRunnable(this), 500)
        val dialog = TargetSettingsDialog(model, number, context, { controller.removeActionAt(number) }) { delay, repetitions, hold ->
            model.delayDuration = delay
            model.repetitions = repetitions
            if (model.holdDuration != null && model !is GlobalActionModel) model.holdDuration = hold
        }
        dialog.window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
        dialog.show()
    }

    /** Past 10 px a press becomes a drag that moves the marker; a press that never moved opens the settings. */
    @SuppressLint("ClickableViewAccessibility")
    private inner class MarkerTouchListener(
        private val params: WindowManager.LayoutParams,
        private val onMoved: (WindowManager.LayoutParams) -> Unit
    ) : View.OnTouchListener {
        private var downX = 0f
        private var downY = 0f
        private var startX = 0
        private var startY = 0
        private var dragging = false

        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                    startX = params.x
                    startY = params.y
                    dragging = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - downX
                    val dy = event.rawY - downY
                    if (!dragging) dragging = dx * dx + dy * dy > 10 * 10
                    if (dragging) {
                        params.x = startX + dx.toInt()
                        params.y = startY + dy.toInt()
                        windowManager.updateViewLayout(view, params)
                        onMoved(params)
                    }
                }
                MotionEvent.ACTION_UP -> if (dragging) onDragEnd(view, params) else openSettings()
            }
            return true
        }
    }
}
