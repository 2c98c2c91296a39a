package app.accessibility

import android.widget.Toast

/** The one toast that the controller reuses for its messages. */
object ToastHolder {
    var toast: Toast? = null
}
