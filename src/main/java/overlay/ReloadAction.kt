package overlay

/**
 * Stands in where a no-argument callback is expected. Invoking it reloads the controller's
 * service.
 */
class ReloadAction(
    private val service: ControllerOverlay
) : Function0<Unit> {
    override fun invoke() {
        service.service.stopServices()
    }
}
