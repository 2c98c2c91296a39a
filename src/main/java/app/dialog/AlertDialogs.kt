/*
 * Builds a confirmation dialog with Cancel and Ok buttons. In overlay mode it uses a custom style
 * and gives the window the accessibility overlay type. Ok runs the caller's callback through
 * DoneClickListener and then dismisses the dialog. Cancel goes through NoOpClickListener, which
 * only cancels the dialog.
 */
package app.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.WindowManager
import android.widget.TextView
import androidx.core.text.toSpanned
import com.obnorio.autoclicker.autotap.R

class AlertDialogs {
    companion object {
        fun showDeleteConfirmation(
            context: Context,
            isOverlay: Boolean,
            onDelete: () -> Unit
        ) {
            val title = "Delete configuration"
            val message = "Are you sure you want to delete?".toSpanned()
            // The confirmation always opens with the default description and extra, so the Ok
            // button runs onDelete directly.
            showMessageDialog(context, title, message, onDelete, isOverlay)
        }

        fun showMessageDialog(
            context: Context,
            title: String,
            message: Spanned? = null,
            doneFunction: () -> Unit,
            isOverlay: Boolean = false,
            description: String? = null,
            extra: String? = null
        ) {
            // Overlay dialogs get the AlertDialogCustom theme. Other dialogs use the context's
            // default dialog theme.
            val builder = if (isOverlay)
                AlertDialog.Builder(context, R.style.AlertDialogCustom) else AlertDialog.Builder(context)

            builder.setTitle(title)
            builder.setMessage(message)


            builder.setNegativeButton("Cancel", NoOpClickListener())
            builder.setPositiveButton("Ok", DoneClickListener(doneFunction))
            val dialog = builder.create()
            if (isOverlay) {
                // The window type is changed after create() but before show(), because the type
                // has to be in place before the window is added.
                dialog.window?.setType(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY)
            }

            dialog.show()

            // The message TextView is looked up only after show(), once the dialog's views exist.
            // Giving it a LinkMovementMethod lets link spans in the Spanned message be tapped.
            dialog.findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}


class DoneClickListener(private val onDone: () -> Unit) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Only the positive button runs onDone. onDone runs before the dialog is dismissed.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            onDone()
            dialog.dismiss()
        }
    }
}

class NoOpClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Cancelling fires any cancel listener on the dialog and also dismisses it.
        dialog.cancel()
    }
}
