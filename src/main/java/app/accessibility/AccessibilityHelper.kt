package app.accessibility

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.provider.Settings
import android.text.Html
import app.dialog.ConfirmClickListener
import com.obnorio.autoclicker.service.AutoClickService

object AccessibilityHelper {
    /**
     * Whether AutoClickService is on in the system's accessibility settings. When it is off and
     * showDialog is set, the user is asked to turn it on.
     */
    fun isServiceEnabled(context: Context, showDialog: Boolean): Boolean {
        val service = ComponentName(context, AutoClickService::class.java)
        val enabled = Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
            ?.split(':')?.any { ComponentName.unflattenFromString(it) == service } ?: false
        if (!enabled && showDialog) {
            showEnableDialog(
                context,
                "Turn on the Auto Clicker accessibility service to let it tap and swipe for you.",
                "Accessibility service",
                ReEnableServiceAction(context)
            )
        }
        return enabled
    }

    /** The message may hold HTML; OK runs the action. */
    fun showEnableDialog(context: Context, message: String, title: String, action: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
            .setPositiveButton("OK", ConfirmClickListener(action))
            .setNegativeButton("Cancel", null)
            .show()
    }
}
