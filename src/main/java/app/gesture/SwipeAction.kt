/*
 * Shows a swipe as two equal-sized numbered markers, centred on startPoint and endPoint. Each
 * marker is dragged on its own and writes back only its own point. Unlike the tap and global
 * overlays, neither point is moved to the screen centre here.
 */
package app.gesture

import android.content.Context
import android.view.WindowManager
import com.obnorio.autoclicker.model.SwipeModel
import com.obnorio.autoclicker.view.PointView
import overlay.ControllerCallback

/** A swipe target: numbered markers at its start and its end. */
open class SwipeAction(
    context: Context,
    windowManager: WindowManager,
    index: Int,
    controller: ControllerCallback,
    private val swipeModel: SwipeModel
) : BaseOverlay(context, windowManager, index, swipeModel, controller) {
    init {
        showMarkers()
    }

    override fun showMarkers() {
        addPointMarker(PointView(context, size, number, true), swipeModel.startPoint)
        addPointMarker(PointView(context, size, number, true), swipeModel.endPoint)
    }
}
