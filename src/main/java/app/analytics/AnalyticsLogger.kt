package app.analytics

import android.util.Log

/**
 * The app's event wrapper: each event is written to Logcat. Java reaches it through eventLogger.
 */
object AnalyticsLogger {
    private const val TAG = "AnalyticsLogger"

    @JvmField
    val eventLogger = this

    fun logEvent(name: String, params: Map<String, Any?>? = null) {
        Log.i(TAG, if (params == null) name else "$name $params")
    }

    fun logIntEvent(name: String, value: Int) = logEvent(name, mapOf("value" to value))

    fun logSetting(name: String, value: Any) = logEvent("setting_$name", mapOf("value" to value))

    fun logSimpleEvent(name: String) = logEvent(name)

    fun logStartConfig(source: String) = logEvent("start_config", mapOf("source" to source))

    fun logException(e: Throwable) {
        Log.e(TAG, "exception", e)
    }
}
