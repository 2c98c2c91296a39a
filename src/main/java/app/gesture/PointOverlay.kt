/*
 * Shows a tap target as a single numbered PointView marker centred on startPoint, which is moved
 * to the middle of the screen first if it was never placed. Dragging the marker writes the new
 * centre back into startPoint through addPointMarker.
 */
package app.gesture

import android.content.Context
import android.view.WindowManager
import com.obnorio.autoclicker.model.PointModel
import com.obnorio.autoclicker.view.PointView
import overlay.ControllerCallback

/** A tap target: one numbered marker at the point. */
class PointOverlay(
    context: Context,
    windowManager: WindowManager,
    index: Int,
    model: PointModel,
    controller: ControllerCallback,
    visible: Boolean
) : BaseOverlay(context, windowManager, index, model, controller, visible) {
    init {
        place(model.startPoint)
        showMarkers()
    }

    override fun showMarkers() {
        addPointMarker(PointView(context, size, number, true), model.startPoint)
    }
}
