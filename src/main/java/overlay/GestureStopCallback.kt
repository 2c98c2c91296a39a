package overlay

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription

class GestureStopCallback(
    private val controller: ControllerOverlay
): AccessibilityService.GestureResultCallback() {
    /**
     * Either outcome toggles recording, so a stopped gesture always ends the recording state
     * change, cancelled or not.
     */
    override fun onCancelled(gestureDescription: GestureDescription?) {
        super.onCancelled(gestureDescription)
        controller.toggleRecording()
    }

    override fun onCompleted(gestureDescription: GestureDescription?) {
        super.onCompleted(gestureDescription)
        controller.toggleRecording()
    }
}
