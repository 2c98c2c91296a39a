package overlay

import android.accessibilityservice.GestureDescription
import android.graphics.Path
import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import com.obnorio.autoclicker.model.CurveModel
import com.obnorio.autoclicker.model.GlobalActionModel
import com.obnorio.autoclicker.model.InputModel
import com.obnorio.autoclicker.model.MyPoint
import com.obnorio.autoclicker.model.PointModel
import com.obnorio.autoclicker.model.SwipeModel
import com.obnorio.autoclicker.model.ZoomModel

/**
 * Plays one step of the script: the target at index, repetition pointIndex. A gesture advances the
 * run when the system reports it completed; a global action and text input advance at once.
 */
class ActionStepTask(
    private val controller: ControllerOverlay,
    private val index: Int,
    private val repeatState: ControllerOverlay.RepeatState,
    private val pointIndex: Int
) : Runnable {

    override fun run() {
        val model = controller.actions.getOrNull(index)?.model ?: return
        when (model) {
            is InputModel -> {
                inputText(model)
                repeatState.advance(index, pointIndex)
            }
            is GlobalActionModel -> {
                controller.service.performGlobalAction(model.actionType)
                repeatState.advance(index, pointIndex)
            }
            else -> controller.service.dispatchGesture(
                buildGesture(model), GestureDispatchCallback(repeatState, index, pointIndex, controller), null
            )
        }
    }

    /** The text goes into the focused editable field of the active window, if there is one. */
    private fun inputText(model: InputModel) {
        val node = findFocusedEditable(controller.service.rootInActiveWindow ?: return) ?: return
        val current = node.text?.toString() ?: ""
        val text = if (model.insertMode) {
            val at = node.textSelectionEnd.takeIf { it in 0..current.length } ?: current.length
            current.substring(0, at) + model.inputText + current.substring(at)
        } else {
            model.inputText
        }
        val arguments = Bundle()
        arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, text)
        node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments)
    }

    private fun findFocusedEditable(node: AccessibilityNodeInfo): AccessibilityNodeInfo? {
        if (node.isFocused && node.isEditable) return node
        for (i in 0 until node.childCount) {
            findFocusedEditable(node.getChild(i) ?: continue)?.let { return it }
        }
        return null
    }

    companion object {
        /**
         * A tap is held at its point for its hold duration; a swipe runs from start to end; pinch
         * and spread are two strokes between the points and their middle (inward for pinch, which
         * zooms out, outward for spread); a curve follows its path at its offset.
         */
        fun buildGesture(model: PointModel): GestureDescription {
            val duration = (model.holdDuration ?: 1).coerceAtLeast(1).toLong()
            val builder = GestureDescription.Builder()
            when (model) {
                is ZoomModel -> {
                    val middle = MyPoint((model.startPoint.x + model.endPoint.x) / 2, (model.startPoint.y + model.endPoint.y) / 2)
                    for (end in listOf(model.startPoint, model.endPoint)) {
                        val stroke = if (model.isZoomOut) line(end, middle) else line(middle, end)
                        builder.addStroke(GestureDescription.StrokeDescription(stroke, 0, duration))
                    }
                }
                is SwipeModel -> builder.addStroke(GestureDescription.StrokeDescription(line(model.startPoint, model.endPoint), 0, duration))
                is CurveModel -> {
                    val path = Path(model.path)
                    path.offset(model.offset.x.toFloat(), model.offset.y.toFloat())
                    builder.addStroke(GestureDescription.StrokeDescription(path, 0, duration))
                }
                else -> builder.addStroke(GestureDescription.StrokeDescription(line(model.startPoint, model.startPoint), 0, duration))
            }
            return builder.build()
        }

        private fun line(from: MyPoint, to: MyPoint) = Path().apply {
            moveTo(from.x.toFloat(), from.y.toFloat())
            lineTo(to.x.toFloat(), to.y.toFloat())
        }
    }
}
