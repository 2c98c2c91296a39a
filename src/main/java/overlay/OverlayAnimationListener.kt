package overlay

import android.animation.ValueAnimator
import android.view.WindowManager
import app.gesture.GlobalActionOverlay

/**
 * One listener serves two overlay types. The constructor used fixes mode, and mode picks which
 * cast onAnimationUpdate takes.
 */
class OverlayAnimationListener : ValueAnimator.AnimatorUpdateListener {
    private val mode: Int
    private val target: Any

    constructor(target: ControllerOverlay) : super() {
        this.mode = 0
        this.target = target
    }

    constructor(target: GlobalActionOverlay) : super() {
        this.mode = 1
        this.target = target
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when(mode) {
            0 -> {
                val controller = target as ControllerOverlay
                try {
                    val params = controller.layoutParams as WindowManager.LayoutParams
                    // The animator must supply Int values named "x" and "y". Any other type fails
                    // the cast, and the empty catch ignores that frame.
                    params.x = animation.getAnimatedValue("x") as Int
                    params.y = animation.getAnimatedValue("y") as Int
                    // updateViewLayout throws if the view is no longer attached. The catch drops
                    // such frames instead of crashing.
                    controller.windowManager.updateViewLayout(controller, params)
                } catch (_: Exception) { }
            }
        else -> {
            val overlay = target as GlobalActionOverlay
            try {
                val params = overlay.view.layoutParams as WindowManager.LayoutParams
                params.x = animation.getAnimatedValue("x") as Int
                params.y = animation.getAnimatedValue("y") as Int
                overlay.windowManager.updateViewLayout(overlay.view, params)
            } catch (_: Exception) { }
        }
        }
    }
}
