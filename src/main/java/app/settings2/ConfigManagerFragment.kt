/*
 * Lists the saved click configurations from settings and lets the user delete, rename or start one
 * through the adapter's callbacks. setupContent loads dataList once and hands that same list to
 * the adapter, so delete and rename change it in place and then refresh the whole adapter.
 * Renaming goes through the nested action, which writes the new name straight to the "config_tab"
 * table. configSaved records that a configuration was started, so onDestroy then skips hideAll.
 */
package app.settings2

import android.app.AlertDialog
import android.content.ContentValues
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ConfigAdapter
import app.analytics.AnalyticsLogger
import app.dialog.AlertDialogs
import app.dialog.ConfirmClickListener
import app.accessibility.AccessibilityHelper
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.model.ConfigModel

class ConfigManagerFragment : BaseSettingsFragment(), ConfigAdapter.ConfigListener {

    lateinit var adapter: ConfigAdapter
    lateinit var dataList: ArrayList<ConfigModel>
    /**
     * Set to true only in onPlay; while it is false, destroying the fragment calls hideAll.
     */
    var configSaved = false

    override fun initViews() {

    }

    override fun getLayoutId(): Int {
        return R.layout.manager_config_layout
    }

    override fun setupContent() {
        configureActionBar("Manager configuration", true)
        dataList = settings.getConfigs()

        // With no configs the adapter is never built; every callback below comes from the adapter,
        // so adapter is always set by the time they run.
        if (isDataListEmpty()) return

        adapter = ConfigAdapter(dataList, this)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rootView.findViewById<RecyclerView>(R.id.recycle_manager).layoutManager = layoutManager
        rootView.findViewById<RecyclerView>(R.id.recycle_manager).adapter = adapter
    }

    /**
     * Only ever makes the empty label visible and never hides it again; returns true when the list
     * has no items.
     */
    fun isDataListEmpty(): Boolean {
        if (dataList.isEmpty()) {
            rootView.findViewById<TextView>(R.id.tv_empty_data).visibility = View.VISIBLE
            return true
        }
        return false
    }

    /**
     * The removal runs only after the user confirms. The id is read before the item leaves the
     * list, and it must not be null or the !! throws. After removal, the empty check and a full
     * refresh keep the screen in step.
     */
    override fun onDelete(position: Int) {
        AlertDialogs.showDeleteConfirmation(requireContext(), false) {
            AnalyticsLogger.logEvent("delete_config", null)
            settings.deleteConfig(dataList[position].id!!)
            dataList.remove(dataList[position])
            isDataListEmpty()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Returns without doing anything while the accessibility service is off. configSaved is set
     * before the start request so that onDestroy keeps the started run visible.
     */
    override fun onPlay(position: Int) {
        val hasPermission = AccessibilityHelper.isServiceEnabled(requireContext(), true)
        if (!hasPermission) return

        AnalyticsLogger.logSimpleEvent("fragment_manager_config")
        configSaved = true
        onStartRequested(true, dataList[position].id, true)
    }

    /**
     * Prefills an EditText with the current name; OK hands the field and the position to
     * RenameConfigAction, and CANCEL just closes.
     */
    override fun onEdit(position: Int) {
        val nameField = EditText(context)
        nameField.setText(dataList[position].nameConfig)
        nameField.setLayoutParams(
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        val builder = AlertDialog.Builder(requireContext())
        val density = requireContext().getResources().getDisplayMetrics().density
        val dialog = builder.setTitle("Edit configuration name").setPositiveButton(
            "OK",
            ConfirmClickListener(RenameConfigAction(nameField, this, position)::renameConfig)
        ).setNegativeButton("CANCEL", null).create()
        // The padding is converted from dp to pixels: at density 2.0 it gives left 40, top and
        // bottom 10, right 28.
        val dp5 = (5 * density).toInt()
        dialog.setView(nameField, (20 * density).toInt(), dp5, (14 * density).toInt(), dp5)
        dialog.show()
    }

    class RenameConfigAction(
        private val text: EditText,
        private val fragment: ConfigManagerFragment,
        private val position: Int
    ) {
        /**
         * Only an empty string is rejected; a name made only of spaces is saved. The list entry
         * and the database row are both updated, and the row is matched on the config's id.
         */
        fun renameConfig() {
            AnalyticsLogger.logEvent("rename_config", null)
            if (text.getText().toString().length > 0) {
                fragment.dataList.get(position).nameConfig = text.getText().toString()
                val settings = fragment.settings
                val newName = text.getText().toString()
                val id: Int = fragment.dataList.get(position).id!!
                val dbHelper = settings.databaseHelper
                val values = ContentValues()
                values.put("nameConfig", newName)
                val writableDatabase = dbHelper.writableDatabase
                writableDatabase.update("config_tab", values, "id = $id", null)
                writableDatabase.close()
                fragment.isDataListEmpty()
                fragment.adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Skips hideAll once a configuration has been started from this screen.
     */
    override fun onDestroy() {
        if (!configSaved) hideAll()
        super.onDestroy()
    }
}
