package overlay

/**
 * Stands in where a no-argument callback is expected. Invoking it stops the controller's
 * service.
 */
class ReloadAction(
    private val controller: ControllerOverlay
) : Function0<Unit> {
    override fun invoke() {
        controller.service.stopServices()
    }
}
