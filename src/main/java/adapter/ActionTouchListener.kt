package adapter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import overlay.ActionItemView

/** Hands a bar button's touches to the controller's listener, with the button's action name. */
class ActionTouchListener(
    private val presenter: (action: String, event: MotionEvent, view: ActionItemView) -> Boolean,
    private val view: ActionItemView
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = presenter(view.getAction(), event, view)
}
