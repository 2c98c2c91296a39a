package overlay

/** Refreshes the stop panel's loop and action counters; posted to the main thread. */
class UpdateCountersTask(private val controller: ControllerOverlay) : Runnable {
    override fun run() {
        controller.updateCounters()
    }
}
