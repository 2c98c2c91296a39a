package overlay

/** Ends a run: the pending steps are dropped, the bar shows again and the stop panel stops. */
class EndRunTask(private val controller: ControllerOverlay) : Runnable {
    override fun run() {
        controller.repeatState.handler.removeCallbacksAndMessages(null)
        ControllerOverlay.setPaused(controller, true)
        controller.stopPanel.setRunning(false)
    }
}
