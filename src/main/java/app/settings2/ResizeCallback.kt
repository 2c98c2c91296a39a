package app.settings2

/** Size and opacity changes of a settings page. type 0 is the controller panel, 1 the target. */
interface ResizeCallback {
    fun onTargetSizeChanged(type: Int, size: Int)
    fun onOpacityChanged(type: Int, opacity: Float)
}
