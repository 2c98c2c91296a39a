package app.settings

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.database.DatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.obnorio.autoclicker.MyApp
import com.obnorio.autoclicker.model.ConfigModel
import com.obnorio.autoclicker.model.CurveModel
import com.obnorio.autoclicker.model.GlobalActionModel
import com.obnorio.autoclicker.model.InputModel
import com.obnorio.autoclicker.model.MyPoint
import com.obnorio.autoclicker.model.PointModel
import com.obnorio.autoclicker.model.PointType
import com.obnorio.autoclicker.model.SwipeModel
import com.obnorio.autoclicker.model.ZoomModel
import app.analytics.DrawUtils
import unnamed.log
import org.json.JSONArray


class DatabaseHelper(
    context: Context,
    name: String,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int,
    errorHandler: DatabaseErrorHandler?
) : SQLiteOpenHelper(context, name, null, version, null) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS config_tab (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT," + "nameConfig TEXT NOT NULL," +
                    "time INTEGER NOT NULL," + "arrPoint TEXT NOT NULL )"

        )
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

    }

    fun toConfigModel(cursor: Cursor, checkShowTimeOnly: Boolean): ConfigModel {
        @SuppressLint("Range") val config = ConfigModel(
            id = cursor.getInt(cursor.getColumnIndexOrThrow("id")),
            nameConfig = cursor.getString(cursor.getColumnIndexOrThrow("nameConfig")),
            time = cursor.getLong(cursor.getColumnIndexOrThrow("time"))
        )

        if (checkShowTimeOnly) return config
        @SuppressLint("Range") val data = cursor.getString(cursor.getColumnIndex("arrPoint"))

        val jsonArray = JSONArray(data)

        for (i: Int in 0..(jsonArray.length() - 1)) {
            val pointJson = jsonArray.getJSONObject(i)
            if (pointJson.has("type")) {

                val pointType = PointType.valueOf(pointJson.getString("type"))
                val pointCls: Class<out PointModel> = when (pointType) {
                    PointType.ZOOM_ACTION -> ZoomModel::class.java
                    PointType.SWIPE_ACTION -> SwipeModel::class.java
                    PointType.INPUT_ACTION -> InputModel::class.java
                    PointType.GLOBAL_ACTION -> GlobalActionModel::class.java
                    else -> PointModel::class.java
                }

                if (pointType == PointType.CURVER_ACTION) {
                    val listType = PointListType().type
                    (" data  " + pointJson).log()
                    // The point list is parsed once and reused for the path and the last point
                    val points = MyApp.gson.fromJson<ArrayList<MyPoint>>(

                            pointJson.getJSONArray(CurveModel::arrPoint.name).toString(),
                        listType
                    )
                    config.arrPoint!!.add(
                        CurveModel(
                            arrPoint = points,
                            offset = MyApp.gson.fromJson<MyPoint>(

                                pointJson.getJSONObject(CurveModel::offset.name).toString(),
                                MyPoint::class.java
                            ),
                            width = pointJson.getInt(CurveModel::width.name),
                            height = pointJson.getInt(CurveModel::height.name),
                            minSwipeDuration = pointJson.getLong(CurveModel::minSwipeDuration.name),
                            holdDuration = pointJson.getInt(CurveModel::holdDuration.name),
                            path = DrawUtils.buildPath(points),
                            startPoint = points.last(),
                            delayDuration = pointJson.getInt(CurveModel::delayDuration.name),
                            repetitions = pointJson.getInt(CurveModel::repetitions.name)
                        )
                    )
                } else {
                    val point = MyApp.gson.fromJson(pointJson.toString(), pointCls)
                    config.arrPoint!!.add(point)
                }
            }

        }
        return config
    }

}
