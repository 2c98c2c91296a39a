package app.settings

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's one SharedPreferences file, one helper per application. removeAds is a purchase flag
 * that nothing in the app sells, so it always reads false.
 */
class PreferenceHelper private constructor(private val appContext: Context) {
    val sharedPrefs: SharedPreferences = appContext.getSharedPreferences("auto_clicker", Context.MODE_PRIVATE)

    val removeAds: Boolean
        get() = false

    companion object {
        private var instance: PreferenceHelper? = null

        @JvmStatic
        fun getInstance(context: Context): PreferenceHelper {
            val appContext = context.applicationContext
            if (instance?.appContext !== appContext) instance = PreferenceHelper(appContext)
            return instance!!
        }
    }

    fun putInt(key: String, value: Int) = sharedPrefs.edit().putInt(key, value).apply()

    fun put(key: String, value: Int) = putInt(key, value)

    fun put(key: String, value: Float) = sharedPrefs.edit().putFloat(key, value).apply()

    fun put(key: String, value: String) = sharedPrefs.edit().putString(key, value).apply()

    fun saveLong(key: String, value: Long) = sharedPrefs.edit().putLong(key, value).apply()
}
