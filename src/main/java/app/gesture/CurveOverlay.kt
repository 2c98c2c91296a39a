/*
 * Draws a recorded curve as one PathView window placed at the curve's offset. The window is the
 * curve's width and height plus one marker size. Dragging the window rewrites only the offset and
 * leaves the curve's points untouched.
 */
package app.gesture

import android.content.Context
import android.view.WindowManager
import com.obnorio.autoclicker.MainActivity
import com.obnorio.autoclicker.model.CurveModel
import overlay.ControllerCallback
import overlay.PathView

/** A recorded curve: its path drawn in a window at the curve's offset. */
class CurveOverlay(
    context: Context,
    windowManager: WindowManager,
    index: Int,
    private val curveModel: CurveModel,
    controller: ControllerCallback,
    visible: Boolean
) : BaseOverlay(context, windowManager, index, curveModel, controller, visible) {
    init {
        showMarkers()
    }

    override fun showMarkers() {
        // first() and last() throw on an empty list, so arrPoint must hold at least one point
        // before markers are shown.
        val view = PathView(context, curveModel.path, size, number, curveModel.arrPoint.first(), curveModel.arrPoint.last(), false)
        val offset = curveModel.offset
        // statusBarHeight is subtracted when the window is placed and added back when it moves, so
        // offset stays in screen coordinates while the window's y is measured from below the
        // status bar.
        addMarker(view, offset.x, offset.y - MainActivity.statusBarHeight, curveModel.width + size, curveModel.height + size) {
            offset.x = it.x
            offset.y = it.y + MainActivity.statusBarHeight
        }
    }
}
