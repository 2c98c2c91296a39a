/*
 * Callback that receives the full updated list of actions.
 */
package app.settings2

import com.obnorio.autoclicker.model.ActionModel

interface OnActionsChangedListener {
    fun onActionsChanged(actions: ArrayList<ActionModel>)
}
