package app.accessibility

import android.content.Context
import android.content.Intent
import android.provider.Settings

/** Opens the system's accessibility settings, where the user turns the service on or off. */
class ReEnableServiceAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
