package overlay

/** Refreshes the stop panel's loop and action counters; posted to the main thread. */
class GestureDispatchTask(private val controller: ControllerOverlay, kind: Int) : Runnable {
    override fun run() {
        controller.updateCounters()
    }
}
