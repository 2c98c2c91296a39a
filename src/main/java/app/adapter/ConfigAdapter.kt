/*
 * Lists saved scripts, one row per ConfigModel, and reports taps on a row's controls to a
 * ConfigListener by position. The adapter never changes the list itself, so playing, renaming and
 * deleting are up to the listener. Click handlers are attached once per created holder and look up
 * the position when the tap happens, while each bind fills in the text and sets whether the rename
 * control is shown.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.model.ConfigModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A row per saved script: its name and date, a start, a rename and a delete control.
 */
class ConfigAdapter(
    private val configs: ArrayList<ConfigModel>,
    private val listener: ConfigListener,
    private val showEdit: Boolean = true
) : RecyclerView.Adapter<ConfigAdapter.Holder>() {

    interface ConfigListener {
        fun onPlay(position: Int)
        fun onEdit(position: Int)
        fun onDelete(position: Int)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_config, parent, false))
        /**
         * bindingAdapterPosition is read at click time, so a recycled or moved row reports its
         * current index. While the row is being removed it is NO_POSITION (-1), and the listener
         * receives that value unchanged.
         */
        holder.itemView.findViewById<ImageView>(R.id.img_start_config).setOnClickListener { listener.onPlay(holder.bindingAdapterPosition) }
        holder.itemView.findViewById<ImageView>(R.id.img_edit_config).setOnClickListener { listener.onEdit(holder.bindingAdapterPosition) }
        holder.itemView.findViewById<ImageView>(R.id.img_delete_config).setOnClickListener { listener.onDelete(holder.bindingAdapterPosition) }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val config = configs[position]
        holder.itemView.findViewById<TextView>(R.id.tv_name_config).text = config.nameConfig
        // time is read as epoch milliseconds and shown in the device zone; a time of 0 shows as
        // 01/01/1970 00:00 in UTC. A new formatter is built on every bind.
        holder.itemView.findViewById<TextView>(R.id.tv_time_config).text =
            SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(Date(config.time))
        // This is set on every bind because a recycled row keeps whatever visibility it had
        // before.
        holder.itemView.findViewById<ImageView>(R.id.img_edit_config).visibility = if (showEdit) View.VISIBLE else View.GONE
    }

    override fun getItemCount() = configs.size
}
