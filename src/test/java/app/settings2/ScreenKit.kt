/*
 * Drives the app in Robolectric screen tests the way a user and Android would. The main looper
 * stays paused until idle advances it, so each helper that sends input or opens a screen ends with
 * an idle call to let posted work run. enableAccessibility has to come before startService. After
 * that, sentToService drains the intents the app started, so a test can hand them to the returned
 * service controller. The other helpers tap, click menu items and scroll lists, and saveScript
 * writes scripts straight into the database.
 */
package app.settings2

import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obnorio.autoclicker.MainActivity
import com.obnorio.autoclicker.MyApp
import com.obnorio.autoclicker.autotap.R
import android.accessibilityservice.AccessibilityService
import app.analytics.DrawUtils
import com.obnorio.autoclicker.model.CurveModel
import com.obnorio.autoclicker.model.GlobalActionModel
import com.obnorio.autoclicker.model.InputModel
import com.obnorio.autoclicker.model.MyPoint
import com.obnorio.autoclicker.model.PointModel
import com.obnorio.autoclicker.model.SwipeModel
import com.obnorio.autoclicker.model.ZoomModel
import com.obnorio.autoclicker.service.AutoClickService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import overlay.ActionItemView
import overlay.ControllerOverlay
import java.time.Duration

/** Shared steps of the screen tests: the app as the user and the system drive it. */
val app get() = RuntimeEnvironment.getApplication()

/**
 * idleFor runs every main-looper task due within ms of simulated time. The default 0 runs only
 * tasks already due, so delayed posts and animations need a larger value.
 */
fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/**
 * Writes the service's flattened component name as the only entry of the enabled-services setting,
 * replacing any earlier list, and grants overlay permission through the shadow.
 */
fun enableAccessibility() {
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
        ComponentName(app, AutoClickService::class.java).flattenToString())
    ShadowSettings.setCanDrawOverlays(true)
}

/**
 * Creates the service and sends it one start command with flags 0 and start id 1. The returned
 * controller keeps that instance, so callers can send it more intents.
 */
fun startService(intent: Intent = Intent().putExtra("mode", 2)) =
    Robolectric.buildService(AutoClickService::class.java, intent).create().startCommand(0, 1)

/** The intents the app sent to the service since the last call, oldest first. */
fun sentToService() = generateSequence { shadowOf(app).nextStartedService }.toList()

/**
 * Each child of the bar is cast to ActionItemView, so a child of another type throws. If no
 * button's getAction equals name, first throws NoSuchElementException.
 */
fun tapBar(controller: ControllerOverlay, name: String) {
    val bar = controller.findViewById<LinearLayout>(R.id.controller_layout)
    val button = (0 until bar.childCount).map { bar.getChildAt(it) as ActionItemView }.first { it.getAction() == name }
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        // The events go straight to the button instead of through hit testing, so the coordinates
        // (0, 0) don't matter. A down followed by an up is enough for the button's click handling,
        // which the idle call below then lets finish.
        button.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 0f, 0f, 0))
    }
    idle()
}

/**
 * setup takes the activity through create, start, resume and visible. The idle call then runs
 * whatever those steps posted.
 */
fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

/**
 * clickMenuItem routes the id through the activity's options-item handling. The idle call lets any
 * fragment transaction it starts commit before the test looks at the screen.
 */
fun MainActivity.menu(id: Int) {
    shadowOf(this).clickMenuItem(id)
    idle()
}

fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.fragment_container)!!

/**
 * RecyclerView binds holders only for laid-out positions, so it scrolls first and idles to let the
 * layout pass run. Without that, findViewHolderForAdapterPosition returns null and the !! throws.
 */
fun RecyclerView.row(position: Int): View {
    scrollToPosition(position)
    idle()
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/**
 * Reads the TextView with the given id from every adapter position in order, scrolling each row
 * into view through row.
 */
fun RecyclerView.texts(id: Int) = (0 until adapter!!.itemCount).map { row(it).findViewById<TextView>(id).text.toString() }

/** A script row as the save dialog writes it; returns its id. */
fun saveScript(name: String, time: Long, vararg targets: PointModel): Int {
    // Fills the columns arrPoint (the targets as a Gson JSON list), nameConfig and time. insert
    // returns the new row id as a Long, or -1 on failure, and it is narrowed to Int.
    val db = MyApp.configRepository.databaseHelper.writableDatabase
    val values = ContentValues()
    values.put("arrPoint", MyApp.gson.toJson(arrayListOf(*targets)))
    values.put("nameConfig", name)
    values.put("time", time)
    return db.insert("config_tab", null, values).toInt().also { db.close() }
}

/** One target of each kind, every setting off its default. */
fun everyKind(): List<PointModel> {
    // The same three points serve as the curve's point list and as the source of its path, and the
    // last of them, (80, 60), is also passed on its own.
    val points = arrayListOf(MyPoint(0, 0), MyPoint(40, 10), MyPoint(80, 60))
    return listOf(PointModel(MyPoint(10, 20), 7, 3, 40), SwipeModel(MyPoint(1, 2), 8, MyPoint(3, 4), 500, 2),
        ZoomModel(MyPoint(5, 6), 9, MyPoint(7, 8), 600, true, 4), InputModel(MyPoint(9, 10), 11, 5, "hi", true),
        GlobalActionModel(MyPoint(12, 13), 12, AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS, 6),
        CurveModel(MyPoint(100, 200), 80, 60, 300L, 250, points, DrawUtils.buildPath(points), points.last(), 15, 2))
}
