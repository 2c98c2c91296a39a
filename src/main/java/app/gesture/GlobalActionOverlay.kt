/*
 * Shows a global action as one PointView marker at startPoint; a point that was never placed is
 * first moved to the middle of the screen. When a drag ends, the marker slides over 300 ms to the
 * left or right edge at the same height, and the model's x is set straight away to the marker's
 * centre at that edge.
 */
package app.gesture

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.WindowManager
import com.obnorio.autoclicker.MainActivity
import com.obnorio.autoclicker.model.GlobalActionModel
import com.obnorio.autoclicker.view.PointView
import overlay.ControllerCallback
import overlay.OverlayAnimationListener

/** A back, home or notifications action: one numbered marker that snaps to the nearer side when let go. */
open class GlobalActionOverlay(
    context: Context,
    windowManager: WindowManager,
    index: Int,
    model: GlobalActionModel,
    controller: ControllerCallback
) : BaseOverlay(context, windowManager, index, model, controller) {
    /**
     * Holds the marker that was built most recently; every redraw replaces it.
     */
    lateinit var view: View

    init {
        place(model.startPoint)
        showMarkers()
    }

    override fun showMarkers() {
        view = PointView(context, size, number, true)
        addPointMarker(view, model.startPoint)
    }

    override fun onDragEnd(view: View, params: WindowManager.LayoutParams) {
        // With screenWidth 1080 and size 100, a marker at x 400 snaps to 0 and startPoint.x
        // becomes 50. A marker at x 600 snaps to 980 and startPoint.x becomes 1030.
        val x = if (params.x < MainActivity.screenWidth / 2) 0 else MainActivity.screenWidth - size
        model.startPoint.x = x + size / 2
        // y animates from params.y to the same value, so only x changes. The animator only
        // produces the values, and OverlayAnimationListener receives each update.
        ValueAnimator.ofPropertyValuesHolder(
            PropertyValuesHolder.ofInt("x", params.x, x), PropertyValuesHolder.ofInt("y", params.y, params.y)
        ).apply {
            addUpdateListener(OverlayAnimationListener(this@GlobalActionOverlay))
            duration = 300
            start()
        }
    }
}
