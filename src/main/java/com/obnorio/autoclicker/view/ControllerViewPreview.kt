/*
 * Shows a read-only vertical list of a configuration's actions. The view inflates its layout,
 * binds a RecyclerView to an adapter built over its own list, and refreshActions refills that list
 * from a given one.
 */
package com.obnorio.autoclicker.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ActionListAdapter
import app.settings.ConfigRepository
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.model.ActionModel
import unnamed.isHeader

class ControllerViewPreview(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    lateinit var adapter: ActionListAdapter
    /**
     * The adapter holds this same list instance. refreshActions mutates it in place rather than
     * reassigning it, so the adapter sees each change.
     */
    private var actions = arrayListOf<ActionModel>()

    init {
        val layoutManager = LinearLayoutManager(context, VERTICAL, false)
        adapter = ActionListAdapter(actions, ConfigRepository.panelSize)
        LayoutInflater.from(context).inflate(R.layout.controller_view_layout_preview, this, true)
        findViewById<RecyclerView>(R.id.recycle_controller).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recycle_controller).adapter = adapter
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshActions(newActions: ArrayList<ActionModel>) {
        // Keeps only items whose icon is not a header and that have been inserted. An empty or
        // fully filtered input leaves the list empty, and the whole list is redrawn.
        actions.clear()
        val filteredList = ArrayList<ActionModel>()
        newActions.forEach {
            if (!it.iconAction.isHeader() && it.hasBeenInserted) {
                filteredList.add(it)
            }
        }
        actions.addAll(filteredList)
        adapter.notifyDataSetChanged()
    }

}
