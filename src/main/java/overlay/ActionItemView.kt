package overlay

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import adapter.ActionTouchListener
import app.analytics.DrawUtils
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.model.ActionModel

@SuppressLint(value = ["ViewConstructor", "ClickableViewAccessibility"])
class ActionItemView(
    context: Context,
    val actionModel: ActionModel,
    presenter: (action: String, event: MotionEvent, view: ActionItemView) -> Boolean
) : LinearLayout(context) {

    init {
        // Attaching to this LinearLayout makes the inflated views its children, so the
        // findViewById calls below find them.
        LayoutInflater.from(context)?.inflate(R.layout.item_controller, this, true)
        val drawableId = DrawUtils.getDrawableId(actionModel.iconAction, context)
        findViewById<ImageView>(R.id.img_action).setImageResource(drawableId)
        findViewById<ImageView>(R.id.img_action).setColorFilter(context.resources.getColor(R.color.main_color,null))
        // Touches go to ActionTouchListener, which is given the presenter and this view.
        setOnTouchListener(ActionTouchListener(presenter, this))
    }

    fun getAction() = actionModel.nameAction
}
