package app.gesture

import android.content.Context
import android.view.WindowManager
import com.obnorio.autoclicker.model.InputModel
import overlay.ControllerCallback

/** An input-text action: its marker behaves as a global action's. */
class TextOverlay(
    context: Context,
    windowManager: WindowManager,
    index: Int,
    model: InputModel,
    controller: ControllerCallback
) : GlobalActionOverlay(context, windowManager, index, model, controller)
