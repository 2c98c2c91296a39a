/*
 * Shows each action's icon in a square cell whose side is itemWidth, tinted with main_color. The
 * adapter only reads the list it was given and never changes it.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.DrawUtils
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.model.ActionModel

/** The controller preview's buttons, each itemWidth wide and high. */
class ActionListAdapter(
    private val actions: ArrayList<ActionModel>,
    var itemWidth: Int
) : RecyclerView.Adapter<ActionListAdapter.Holder>() {

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_controller, parent, false) as ImageView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val context = holder.image.context
        /**
         * The size is set on every bind, so recycled cells pick up a changed itemWidth once they
         * are bound again. The inflated layout's own params object is edited in place rather than
         * replaced.
         */
        holder.image.layoutParams = holder.image.layoutParams.apply {
            width = itemWidth
            height = itemWidth
        }
        holder.image.setImageResource(DrawUtils.getDrawableId(actions[position].iconAction, context))
        /**
         * ImageView.setColorFilter(int) uses SRC_ATOP, so every opaque pixel of the icon takes
         * main_color whatever colours the drawable had.
         */
        holder.image.setColorFilter(context.resources.getColor(R.color.main_color, null))
    }

    override fun getItemCount() = actions.size
}
