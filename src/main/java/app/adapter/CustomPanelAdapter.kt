/*
 * Shows the controller's action list as two kinds of row: headers that carry only a name, and
 * action rows with an icon, a name, an add or remove toggle and a drag handle. The kind is chosen
 * from the icon string through isHeader, and ItemDragCallback relies on TYPE_HEADER to keep
 * headers from moving. The adapter only reads the caller's mutable list; the toggle and drag
 * callbacks hand a position or a holder to the owner, which acts on it.
 */
package app.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.DrawUtils
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.model.ActionModel
import unnamed.isHeader

/**
 * The controller's action list with its headers. The toggle moves an action on or off the bar
 * through onToggle; pressing the handle starts a drag through onDragStart.
 */
class CustomPanelAdapter(
    private val actionList: MutableList<ActionModel>,
    private val onToggle: (Int) -> Unit,
    private val onDragStart: (RecyclerView.ViewHolder) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_ACTION = 0
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Headers and actions share one list, so the type is decided per position.
     */
    override fun getItemViewType(position: Int) = if (actionList[position].iconAction.isHeader()) TYPE_HEADER else TYPE_ACTION

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Header rows return before any listener is attached, so only action rows respond to the
        // toggle and the handle.
        if (viewType == TYPE_HEADER) return Holder(inflater.inflate(R.layout.item_custom_panel_header, parent, false))
        val holder = Holder(inflater.inflate(R.layout.item_custom_panel, parent, false))
        holder.itemView.findViewById<ImageView>(R.id.img_toggle).setOnClickListener { onToggle(holder.bindingAdapterPosition) }
        // A drag starts on ACTION_DOWN, so pressing the handle is enough and no long press is
        // needed. Returning false leaves the event to other handlers.
        holder.itemView.findViewById<ImageView>(R.id.img_drag).setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) onDragStart(holder)
            false
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val action = actionList[position]
        holder.itemView.findViewById<TextView>(R.id.tv_name).text = action.nameAction
        // Header rows stop after the name; the icon and the toggle are filled in only for action
        // rows.
        if (action.iconAction.isHeader()) return
        val context = holder.itemView.context
        holder.itemView.findViewById<ImageView>(R.id.img_icon).setImageResource(DrawUtils.getDrawableId(action.iconAction, context))
        // When hasBeenInserted is true the action is on the bar, so the toggle offers to remove
        // it; otherwise the toggle offers to add it.
        holder.itemView.findViewById<ImageView>(R.id.img_toggle)
            .setImageResource(if (action.hasBeenInserted) R.drawable.icon_remove else R.drawable.icon_add)
    }

    override fun getItemCount() = actionList.size
}
