/*
 * Lets the user choose and order the actions of a custom controller panel in one list, where each
 * item is marked inserted or not. A tap goes through ActionToggleHandler, which moves the item
 * across the inserted block and flips its flag. A drag goes through touchHelper: SwapItemHandler
 * reorders actionList while the item moves, and UpdateListHandler sets the flag from where it
 * lands relative to the last header. Both paths end in refreshListDelayed, which redraws the list
 * 300 ms later and passes a copy of actionList to the listener.
 */
package app.settings2

import app.adapter.CustomPanelAdapter
import app.adapter.ItemDragCallback
import app.analytics.AnalyticsLogger
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.model.ActionModel
import app.settings.ConfigRepository
import unnamed.isHeader

class CustomPanelFragment : BaseSettingsFragment() {
    private lateinit var adapter: CustomPanelAdapter
    var listener: OnActionsChangedListener? = null
    /**
     * Filled in initViews and handed to the adapter; every handler edits this list in place, and
     * the positions they receive index into it.
     */
    var actionList = mutableListOf<ActionModel>()


    companion object {
        const val DEFAULT_ITEM_TYPE = 0
    }

    private class ActionToggleHandler(
        private val fragment: CustomPanelFragment
    ) : (Int) -> Unit {
        /**
         * Refuses to remove the last inserted non-header action, and refuses to insert once more
         * than 10 are inserted, so at most 11 can be. Otherwise it flips the flag: a newly
         * inserted item goes right after the last inserted one, and a removed item goes to the
         * end.
         */
        override fun invoke(position: Int) {
            val insertedActions = fragment.actionList.filter {
                it.hasBeenInserted && it.iconAction != "header"
            }
            if (insertedActions.size == 1 && fragment.actionList[position].hasBeenInserted) {
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(R.string.contrller_min),
                    Toast.LENGTH_SHORT
                ).show()
            } else if (!fragment.actionList[position].hasBeenInserted &&
                fragment.actionList.filter { action -> action.hasBeenInserted && !action.iconAction.isHeader() }.size > 10
            ) {
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(R.string.contrller_fully),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // The new index is found after removeAt, so it counts the shorter list. For
                // example, with inserted items at 0..2 and a tap at 5, the item moves to 3.
                val moveItem = fragment.actionList.removeAt(position)
                val newPosition = if (!moveItem.hasBeenInserted) {
                    fragment.actionList.indexOfLast { it.hasBeenInserted } + 1
                } else {
                    fragment.actionList.size
                }
                moveItem.hasBeenInserted = !moveItem.hasBeenInserted
                fragment.actionList.add(newPosition, moveItem)
                fragment.adapter.notifyItemMoved(position, newPosition)
                fragment.refreshListDelayed()
            }
        }
    }

    private class DragStartHandler(
        private val fragment: CustomPanelFragment
    ) : (RecyclerView.ViewHolder) -> Unit {
        override fun invoke(viewHolder: RecyclerView.ViewHolder) {
            fragment.touchHelper.startDrag(viewHolder)
        }
    }

    /**
     * Built when the fragment is constructed, with handlers holding this fragment;
     * DragStartHandler starts drags through it.
     */
    private val touchHelper = ItemTouchHelper(
        ItemDragCallback(
            swapItem = SwapItemHandler(this),
            updateUI = UpdateListHandler(this)
        )
    )


    private class SwapItemHandler(
        private val fragment: CustomPanelFragment
    ) : (Int, Int) -> Unit {
        // Runs during a drag and only reorders items; hasBeenInserted is left for
        // UpdateListHandler to set on drop.
        override fun invoke(fromPosition: Int, toPosition: Int) {
            val item = fragment.actionList.removeAt(fromPosition)
            fragment.actionList.add(toPosition, item)
        }
    }

    private class UpdateListHandler(
        private val fragment: CustomPanelFragment
    ) : (Int) -> Unit {
        override fun invoke(position: Int) {
            val lastHeaderIndex = fragment.actionList.indexOfLast { it.iconAction.isHeader() }
            // An item dropped above the last header counts as inserted. With no header, lastHeaderIndex
            // is -1 and the item becomes not inserted.
            fragment.actionList[position].hasBeenInserted = position < lastHeaderIndex
            fragment.refreshListDelayed()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshListDelayed() {
        // Posts RefreshListRunnable to the main thread 300 ms later. Each call posts its own
        // runnable, so several quick changes each cause a full redraw.
        Handler(Looper.getMainLooper()).postDelayed(
            RefreshListRunnable(this),
            300
        )
    }

    private class RefreshListRunnable(val fragment: CustomPanelFragment) : Runnable {
        override fun run() {
            fragment.adapter.notifyDataSetChanged()
            // The listener gets an ArrayList copy, so later edits to actionList don't change what
            // it received.
            fragment.listener?.onActionsChanged(ArrayList(fragment.actionList))
        }
    }

    override fun onDestroy() {
        // Logs the names of the inserted non-header actions, joined by ", ".
        AnalyticsLogger.logSetting("custom_controller", actionList.filter {
            !it.iconAction.isHeader() && it.hasBeenInserted
        }.joinToString(", ") { it.nameAction })
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Drags work only once this attaches the helper to the same RecyclerView that setupContent
        // configures.
        touchHelper.attachToRecyclerView(rootView.findViewById(R.id.recycle_removed))
    }

    override fun initViews() {
        // Loads the stored actions into actionList before the adapter is built on it.
        actionList.addAll(ConfigRepository.actions)
        adapter = CustomPanelAdapter(
            actionList = actionList,
            onToggle = ActionToggleHandler(this),
            onDragStart = DragStartHandler(this)
        )
    }

    override fun setupContent() {
        rootView.findViewById<RecyclerView>(R.id.recycle_removed).apply {
            layoutManager = LinearLayoutManager(this@CustomPanelFragment.context, LinearLayoutManager.VERTICAL, false)
            adapter = this@CustomPanelFragment.adapter
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_custom_panel
    }
}
