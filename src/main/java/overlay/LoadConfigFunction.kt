package overlay

class LoadConfigFunction(
    private val service: ControllerOverlay
) : Function1<Any,Unit> {
    override fun invoke(index: Any) {
        // Any Number is accepted and truncated to Int. A non-Number argument throws
        // ClassCastException.
        service.loadConfig((index as Number).toInt())
    }

}
