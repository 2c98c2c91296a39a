/*
 * Test helpers shared by the overlay tests. resetSettings pins the static screen size (1080 by
 * 2400, no status bar) and the ConfigRepository values so that positions and timings are
 * predictable. startService builds AutoClickService through Robolectric and returns it after
 * onCreate and onStartCommand. The touch helpers dispatch events straight to a view and then drain
 * the paused main looper so that posted work runs. Tests call resetSettings before startService.
 */
package overlay

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowManagerGlobal
import android.widget.LinearLayout
import android.widget.TextView
import app.settings.ConfigRepository
import com.obnorio.autoclicker.MainActivity
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.service.AutoClickService
import com.obnorio.autoclicker.view.PointView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Shared steps for the controller tests: a known screen and settings, the service, touches. */
fun resetSettings() {
    MainActivity.screenWidth = 1080
    MainActivity.screenHeight = 2400
    MainActivity.statusBarHeight = 0
    ConfigRepository.apply {
        targetSize = 100; panelSize = 200; delayStart = 0; loopDelay = 0; delayStartTarget = 0
        stopConditions = 2; repetitions = 1; clickIntervalTimes = 10; stopDelay = 300
    }
}

fun startService(id: Int = -1): AutoClickService {
    // The intent carries mode 2 and the given id (default -1) as extras; startCommand(0, 1) passes
    // flags 0 and start id 1.
    val intent = Intent(RuntimeEnvironment.getApplication(), AutoClickService::class.java).putExtra("mode", 2).putExtra("id", id)
    return Robolectric.buildService(AutoClickService::class.java, intent).create().startCommand(0, 1).get()
}

/**
 * Advances the main looper's clock by ms and runs every message due by then; with 0 it runs only
 * what is already due.
 */
fun idleMain(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))

/**
 * Both event times are 0 and the meta state is 0; the event goes directly to the view, not through
 * a window.
 */
fun touch(view: View, action: Int, x: Float = 0f, y: Float = 0f) =
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

fun tap(view: View) {
    touch(view, MotionEvent.ACTION_DOWN)
    touch(view, MotionEvent.ACTION_UP)
    // View posts its click on ACTION_UP, so the click listener runs only once the main looper is
    // idled here.
    idleMain()
}

fun ControllerOverlay.buttons(): List<ActionItemView> =
    findViewById<LinearLayout>(R.id.controller_layout).let { bar -> (0 until bar.childCount).map { bar.getChildAt(it) as ActionItemView } }

/**
 * single throws unless exactly one button's action text equals the string resource.
 */
fun ControllerOverlay.press(name: Int) = tap(buttons().single { it.getAction() == context.getString(name) })

fun ControllerOverlay.panelText(id: Int) = stopPanel.findViewById<TextView>(id).text.toString()

/** The target markers on screen, in the order they were added. */
fun markers(): List<View> = WindowManagerGlobal.getInstance().windowViews.filter { it is PointView || it is PathView }
