package overlay

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import unnamed.log

class GestureDispatchCallback(
    private val repeatState: ControllerOverlay.RepeatState,
    val index: Int,
    val pointIndex: Int,
    private val controller: ControllerOverlay
) : AccessibilityService.GestureResultCallback() {

    override fun onCancelled(gestureDescription: GestureDescription?) {
        super.onCancelled(gestureDescription)
        "run to cancelled".log()
        // A cancelled gesture is retried after 100 ms at the same action and repetition, so the
        // sequence does not advance.
        controller.repeatState.handler.postDelayed(ActionStepTask(controller,index,repeatState,pointIndex),100)
    }

    override fun onCompleted(gestureDescription: GestureDescription?) {
        super.onCompleted(gestureDescription)
        "run to completed".log()
        // Only a completed gesture moves the repeat state on.
        repeatState.advance(index, pointIndex)
    }
}
