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

    fun toConfigModel(csr: Cursor, checkShowTimeOnly: Boolean): ConfigModel {
        @SuppressLint("Range") val config = ConfigModel(
            id = csr.getInt(csr.getColumnIndexOrThrow("id")),
            nameConfig = csr.getString(csr.getColumnIndexOrThrow("nameConfig")),
            time = csr.getLong(csr.getColumnIndexOrThrow("time"))
        )

        if (checkShowTimeOnly) return config
        @SuppressLint("Range") val data = csr.getString(csr.getColumnIndex("arrPoint"))

        val jsArr = JSONArray(data)

        for (i: Int in 0..(jsArr.length() - 1)) {
            val obj = jsArr.getJSONObject(i)
            if (obj.has("type")) {

                val pointType = PointType.valueOf(obj.getString("type"))
                val pointCls: Class<out PointModel> = when (pointType) {
                    PointType.ZOOM_ACTION -> ZoomModel::class.java
                    PointType.SWIPE_ACTION -> SwipeModel::class.java
                    PointType.INPUT_ACTION -> InputModel::class.java
                    PointType.GLOBAL_ACTION -> GlobalActionModel::class.java
                    else -> PointModel::class.java
                }

                if (pointType == PointType.CURVER_ACTION) {
                    val listType = PointListType().type
                    (" data  " + obj).log()
                    // The point list is parsed once and reused for the path and the last point
                    val points = MyApp.gson.fromJson<ArrayList<MyPoint>>(

                            obj.getJSONArray(CurveModel::arrPoint.name).toString(),
                        listType
                    )
                    config.arrPoint!!.add(
                        CurveModel(
                            arrPoint = points,
                            offset = MyApp.gson.fromJson<MyPoint>(

                                obj.getJSONObject(CurveModel::offset.name).toString(),
                                MyPoint::class.java
                            ),
                            width = obj.getInt(CurveModel::width.name),
                            height = obj.getInt(CurveModel::height.name),
                            minSwipeDuration = obj.getLong(CurveModel::minSwipeDuration.name),
                            holdDuration = obj.getInt(CurveModel::holdDuration.name),
                            path = DrawUtils.buildPath(points),
                            startPoint = points.last(),
                            delayDuration = obj.getInt(CurveModel::delayDuration.name),
                            repetitions = obj.getInt(CurveModel::repetitions.name)
                        )
                    )
                } else {
                    val point = MyApp.gson.fromJson(obj.toString(), pointCls)
                    config.arrPoint!!.add(point)
                }
            }

        }
        return config
    }

}
