package app.settings

import android.annotation.SuppressLint
import android.content.Context
import com.obnorio.autoclicker.MyApp
import com.obnorio.autoclicker.model.ActionModel
import com.obnorio.autoclicker.model.ConfigModel
import app.accessibility.ActionListBuilder
import app.analytics.AnalyticsLogger

class ConfigRepository(
    private val context: Context,
    val preferencesHelper: PreferenceHelper
) {

    val databaseHelper = DatabaseHelper(
        context = context, name = "auto_clicker.db", factory = null, version = 1, errorHandler = null
    )

    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: ConfigRepository? = null
        var delayStartTarget = 0
        var panelSize = 0
        var stopAfterTimes = 0
        var cycleCount = 0
        var delayStart: Long = 0
        var targetSize = 150

        var clickIntervalTimes = 10
        var stopDelay = 300
        var loopDelay = 100
        var stopConditions = 2
        var actions = emptyList<ActionModel>()
        var repetitions = 1
        var panelOpacity = 1f
        var targetOpacity = 1f
    }

    init {
        preferencesHelper.sharedPrefs.apply {
            targetSize = getInt("target_size", 0)
            panelSize = getInt("panel_size", 0)
            targetOpacity = getFloat("target_opacity", 1f)
            panelOpacity = getFloat("panel_opacity", 1f)
            stopConditions = getInt("stop_conditions", 2)
            stopDelay = getInt("swipe_duration", 300)
            loopDelay = getInt("loop_delay", 100)
            stopAfterTimes = getInt("stop_after_times", 0)
            clickIntervalTimes = getInt("click_interval_times", 100)
            delayStart = getInt("delay_start", 100).toLong()
            repetitions = getInt("retitions", 1)
            cycleCount = getInt("cycle_count", 0)

            delayStartTarget = getInt("delay_start_target", 500)
        }


        actions = preferencesHelper.sharedPrefs.getString("default_actions_v3", "")!!.let {
            if (it.isNotEmpty()) {
                MyApp.gson.fromJson(it, ActionListType().type)
            } else {
                ActionListBuilder.create(context)
            }
        }
    }

    fun getConfigs(): ArrayList<ConfigModel> {
        val db = databaseHelper.readableDatabase
        val cursor = db.rawQuery(
            "SELECT id,nameConfig,time FROM config_tab order by time DESC",
            null
        )
        val list = ArrayList<ConfigModel>()
        cursor?.let {
            while (cursor.moveToNext()) {
                list.add(databaseHelper.toConfigModel(cursor, true))

            }
            cursor.close()
        }
        db.close()
        return list
    }

    fun deleteConfig(id: Int): Int {

        AnalyticsLogger.eventLogger.logSetting("delete_config", false)

        val db = databaseHelper.writableDatabase

        val deletedRows = db.delete(
            "config_tab",
            "id = ${id}", null
        )
        db.close()
        return deletedRows

    }

    fun isShowTimer(): Boolean {
        return preferencesHelper.sharedPrefs.getBoolean("show_timer", true)
    }


}
