package overlay

/** What a target calls back on the controller that owns it. */
interface ControllerCallback {
    /** Removes the target numbered position (1-based) and renumbers the later ones. */
    fun removeActionAt(position: Int)
}
