package app.accessibility

import android.content.Context
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.model.ActionModel

/**
 * The controller bar's default actions: a header, the actions on the bar, a second header, then the
 * actions left off it. Each action is named by its string, which the controller compares against.
 */
object ActionListBuilder {
    fun create(context: Context): ArrayList<ActionModel> {
        fun action(icon: String, name: Int, inserted: Boolean) = ActionModel(icon, context.getString(name), inserted)
        return arrayListOf(
            ActionModel("header", "On the controller", false),
            action("icon_play", R.string.start_script, true),
            action("icon_record", R.string.record_gestures, true),
            action("icon_tap", R.string.click_gesture, true),
            action("icon_swipe", R.string.swipe_gesture, true),
            action("icon_delete", R.string.delete_gesture, true),
            action("icon_visibility", R.string.hide, true),
            action("icon_save", R.string.save_script, true),
            action("icon_close", R.string.close, true),
            ActionModel("header", "Other actions", false),
            action("icon_pinch", R.string.pinch_gesture, false),
            action("icon_spread", R.string.spread_gesture, false),
            action("icon_back", R.string.go_back, false),
            action("icon_home", R.string.go_to_home, false),
            action("icon_notification", R.string.open_notification, false),
            action("icon_input", R.string.input_text, false)
        )
    }
}
