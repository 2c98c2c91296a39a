package app.settings2

import android.content.DialogInterface

/** Starts the service at once, leaving the screen afterwards when show is set. */
class ConfirmStartListener(
    private val fragment: BaseSettingsFragment,
    private val id: Int?,
    private val show: Boolean
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.startAutoClick(id)
        if (show) fragment.requireActivity().onBackPressed()
    }
}
