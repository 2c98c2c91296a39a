package app.gesture

import android.content.Context
import android.view.WindowManager
import com.obnorio.autoclicker.model.ZoomModel
import overlay.ControllerCallback

/** A pinch or spread target: markers at the two finger positions. */
class ZoomAction(
    context: Context,
    windowManager: WindowManager,
    index: Int,
    controller: ControllerCallback,
    zoomModel: ZoomModel
) : SwipeAction(context, windowManager, index, controller, zoomModel)
