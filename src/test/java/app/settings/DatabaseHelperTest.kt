/*
 * Saves one target of every kind as a script, then reads its row straight from config_tab and
 * rebuilds it with toConfigModel. It checks that the name, each target's class and every exposed
 * field come back, and that the curve's path is rebuilt from its points.
 */
package app.settings

import android.graphics.RectF
import app.settings2.everyKind
import app.settings2.saveScript
import com.obnorio.autoclicker.MyApp
import com.obnorio.autoclicker.model.CurveModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseHelperTest {
    @Test
    fun jsonRoundTripRebuildsEveryKindOfTargetWithTheCurvesPath() {
        val kinds = everyKind()
        // The returned id is the new row's key, used to select it below.
        val id = saveScript("All", 5, *kinds.toTypedArray())
        val helper = MyApp.configRepository.databaseHelper
        val db = helper.readableDatabase
        val cursor = db.rawQuery("SELECT * FROM config_tab WHERE id = $id", null).apply { moveToFirst() }
        // Passing true builds the config without its targets, while false parses them.
        assertTrue(helper.toConfigModel(cursor, true).arrPoint!!.isEmpty())
        val loaded = helper.toConfigModel(cursor, false)
        cursor.close()
        db.close()

        assertEquals("All", loaded.nameConfig)
        assertEquals(kinds.map { it.javaClass }, loaded.arrPoint!!.map { it.javaClass })
        // Equal JSON shows that every exposed field of every target survived the round trip.
        assertEquals(MyApp.gson.toJson(kinds), MyApp.gson.toJson(loaded.arrPoint))
        val curve = loaded.arrPoint!![5] as CurveModel
        val bounds = RectF().also { curve.path.computeBounds(it, true) }
        // The rebuilt path spans 80 by 60 from the origin, and the curve's start point is the last
        // of its points.
        assertEquals(RectF(0f, 0f, 80f, 60f), bounds)
        assertEquals(curve.arrPoint.last(), curve.startPoint)
    }
}
