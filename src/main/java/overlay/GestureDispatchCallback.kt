package overlay

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import unnamed.log

class GestureDispatchCallback(
    private val repeatState: ControllerOverlay.RepeatState,
    val x: Int,
    val y: Int,
    private val service: ControllerOverlay
) : AccessibilityService.GestureResultCallback() {

    override fun onCancelled(gestureDescription: GestureDescription?) {
        super.onCancelled(gestureDescription)
        "run to cancelled".log()
        // A cancelled gesture is retried after 100 ms with the same state and coordinates, so the
        // sequence does not advance.
        service.repeatState.handler.postDelayed(ActionStepTask(service,x,repeatState,y),100)
    }

    override fun onCompleted(gestureDescription: GestureDescription?) {
        super.onCompleted(gestureDescription)
        "run to completed".log()
        // Only a completed gesture moves the repeat state on.
        repeatState.advance(x, y)
    }
}
