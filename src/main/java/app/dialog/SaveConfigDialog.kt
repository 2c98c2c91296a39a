/*
 * Shows the saved configurations in a RecyclerView and lets the user save the current overlays
 * under a new name. onCreate loads configs from the repository and binds the adapter. It then
 * wires the save button to ClickHandler, which reads the name field and changes configs and
 * adapter directly. Delete and play come back through ConfigAdapter.ConfigListener.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ConfigAdapter
import app.analytics.AnalyticsLogger
import dispatch.TaskRunnable
import app.gesture.BaseOverlay
import com.obnorio.autoclicker.MyApp
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.model.ConfigModel

class SaveConfigDialog(
    context: Context,
    val nameConfig: String,
    val callback: (Int) -> Unit,
    hasDescription: Int,
    val arrView: ArrayList<BaseOverlay>
) : AlertDialog(context), ConfigAdapter.ConfigListener {

    /**
     * Loaded in onCreate. ClickHandler prepends saved configs to this list and onDelete removes
     * from it, so it must stay the list the adapter was built with.
     */
    lateinit var configs: ArrayList<ConfigModel>
    lateinit var adapter: ConfigAdapter
    val repository = MyApp.configRepository
    var lastError = ""

    @SuppressLint("NotifyDataSetChanged")
    override fun onDelete(position: Int) {
        // Nothing is deleted until the user taps Ok in the overlay confirmation. position is read
        // only at that moment, inside the callback.
        AlertDialogs.showDeleteConfirmation(context, true) {
            AnalyticsLogger.logEvent("delete_config", null)
            // The repository row is deleted by id first, and then the same entry is removed from
            // the in-memory list.
            repository.deleteConfig(configs[position].id!!)
            configs.remove(configs[position])
            adapter.notifyDataSetChanged()
            updateEmptyState()
        }
    }

    fun updateEmptyState() {
        // The empty-state text is visible only while configs has no entries. It is refreshed after
        // every save and delete.
        findViewById<TextView>(R.id.tv_configs_empty).visibility = if (configs.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onEdit(position: Int) {
    }

    override fun onPlay(position: Int) {
        AnalyticsLogger.logStartConfig("dialog")
        // The callback gets the chosen config's database id, not its list position.
        callback(configs[position].id!!)
        dismiss()
    }

    fun showError(message: String) {
        if (message != lastError) {
            findViewById<TextView>(R.id.tv_error_messages).text = message
            // After 2000 ms, a TaskRunnable for this dialog is posted to the main thread.
            Handler(Looper.getMainLooper()).postDelayed(TaskRunnable(this), 2_000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_save_config)
        // configs must be loaded before the adapter is created and before the save button can be
        // clicked.
        configs = repository.getConfigs()

        adapter = ConfigAdapter(configs, this, false)
        findViewById<RecyclerView>(R.id.recyclerview_configs).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerview_configs).adapter = adapter
        findViewById<EditText>(R.id.edt_name_config).setText(nameConfig)

        findViewById<ImageView>(R.id.img_save_config).setOnClickListener(ClickHandler(this))
        updateEmptyState()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
