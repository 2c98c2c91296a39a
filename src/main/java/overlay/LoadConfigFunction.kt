package overlay

class LoadConfigFunction(
    private val controller: ControllerOverlay
) : Function1<Any,Unit> {
    override fun invoke(configId: Any) {
        // Any Number is accepted and truncated to Int. A non-Number argument throws
        // ClassCastException.
        controller.loadConfig((configId as Number).toInt())
    }

}
