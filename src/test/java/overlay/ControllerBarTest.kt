/*
 * Drives ControllerOverlay, the bar shown by AutoClickService, through its buttons and touch
 * events. The tests cover adding, deleting and hiding each kind of target with its markers,
 * recording taps and drags on the PathDrawView layer, naming and loading saved scripts, dragging
 * the bar so it snaps to a screen edge, and closing the bar. setUp resets the settings, fills
 * ConfigRepository.actions from ActionListBuilder with every hasBeenInserted set, and starts a
 * service whose controller each test uses.
 */
package overlay

import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import app.accessibility.ActionListBuilder
import app.settings.ConfigRepository
import app.settings2.saveScript
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.model.CurveModel
import com.obnorio.autoclicker.model.GlobalActionModel
import com.obnorio.autoclicker.model.InputModel
import com.obnorio.autoclicker.model.MyPoint
import com.obnorio.autoclicker.model.PointModel
import com.obnorio.autoclicker.model.SwipeModel
import com.obnorio.autoclicker.model.ZoomModel
import com.obnorio.autoclicker.service.AutoClickService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ControllerBarTest {
    private lateinit var service: AutoClickService
    private lateinit var controller: ControllerOverlay

    @Before
    fun setUp() {
        resetSettings()
        ConfigRepository.actions = ActionListBuilder.create(RuntimeEnvironment.getApplication()).onEach { it.hasBeenInserted = true }
        service = startService()
        controller = service.controller!!
    }

    /**
     * Reads each marker's window position from its layout params x and y.
     */
    private fun markerPositions() = markers().map { (it.layoutParams as WindowManager.LayoutParams).let { p -> MyPoint(p.x, p.y) } }

    @Test
    fun eachKindOfTargetIsAddedFromTheBarDeletedAndHidden() {
        val kinds = listOf(R.string.click_gesture, R.string.swipe_gesture, R.string.pinch_gesture, R.string.spread_gesture,
            R.string.go_back, R.string.go_to_home, R.string.open_notification, R.string.input_text)
        // Each press adds one action, in the order of kinds.
        kinds.forEach { controller.press(it) }
        val models = controller.actions.map { it.model }
        assertEquals(listOf(PointModel::class, SwipeModel::class, ZoomModel::class, ZoomModel::class, GlobalActionModel::class,
            GlobalActionModel::class, GlobalActionModel::class, InputModel::class), models.map { it::class })
        // Pinch and spread both give a ZoomModel, with isZoomOut true for pinch and false for
        // spread.
        assertEquals(listOf(true, false), models.filterIsInstance<ZoomModel>().map { it.isZoomOut })
        // Back, home and notifications carry action types 1, 2 and 4.
        assertEquals(listOf(1, 2, 4), models.subList(4, 7).map { (it as GlobalActionModel).actionType })
        // markers are centred on their points: the tap in the middle, the swipe's ends at a third and two thirds
        assertEquals(11, markers().size)
        assertEquals(listOf(MyPoint(490, 1150), MyPoint(490, 750), MyPoint(490, 1550)), markerPositions().take(3))

        // Delete removes the last target added, the input text, along with its single marker.
        controller.press(R.string.delete_gesture)
        assertEquals(7, controller.actions.size)
        assertFalse(controller.actions.any { it.model is InputModel })
        assertEquals(10, markers().size)

        // Hide toggles: the first press hides every marker and the second shows them again.
        controller.press(R.string.hide)
        assertTrue(markers().all { it.visibility == View.GONE })
        controller.press(R.string.hide)
        assertTrue(markers().all { it.visibility == View.VISIBLE })
    }

    @Test
    fun recordingATapAddsATapTargetAndADragAddsACurve() {
        val layer = WindowManagerGlobal.getInstance().windowViews.single { it is PathDrawView }
        controller.press(R.string.record_gestures)
        assertEquals(View.VISIBLE, layer.visibility)
        // A press and release at one point counts as a tap. Once the main looper idles, the tap
        // becomes a tap target at (300, 400) and the layer hides.
        touch(layer, ACTION_DOWN, 300f, 400f)
        touch(layer, ACTION_UP, 300f, 400f)
        idleMain()
        assertEquals(View.GONE, layer.visibility)
        assertEquals(MyPoint(300, 400), controller.actions.single().model.startPoint)

        controller.press(R.string.record_gestures)
        touch(layer, ACTION_DOWN, 100f, 100f)
        // The down plus three moves give four distinct positions, which become a curve of four
        // points drawn by one PathView marker.
        for (y in listOf(200f, 300f, 400f)) touch(layer, ACTION_MOVE, 100f, y)
        touch(layer, ACTION_UP, 100f, 400f)
        idleMain()
        assertEquals(View.GONE, layer.visibility)
        val curve = controller.actions[1].model as CurveModel
        assertEquals(4, curve.arrPoint.size)
        assertEquals(1, markers().count { it is PathView })
    }

    @Test
    fun aRecordedTapGivesTheEarlierTargetsTheirTouchesBack() {
        controller.press(R.string.click_gesture)
        controller.press(R.string.record_gestures)
        val layer = WindowManagerGlobal.getInstance().windowViews.single { it is PathDrawView }
        touch(layer, ACTION_DOWN, 300f, 400f)
        touch(layer, ACTION_UP, 300f, 400f)
        idleMain(500)
        val earlier = markers().first()
        // After the recording, the earlier marker's flags no longer include FLAG_NOT_TOUCHABLE, so
        // it takes touches again.
        assertEquals(0, (earlier.layoutParams as WindowManager.LayoutParams).flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        tap(earlier)
        // Tapping the earlier marker opens that tap's settings dialog, numbered #1.
        assertEquals("Tap Settings #1", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_title_dialog).text.toString())
    }

    @Test
    fun aNewControllerIsNamedByTheSavedScriptsAndASavedOneLoadsItsOwn() {
        // With two scripts saved, a fresh controller offers the name "Config 2". A controller
        // started with Mine's id offers "Mine" and loads its two targets.
        saveScript("Old", 1_000, PointModel(MyPoint(1, 2), 3))
        val id = saveScript("Mine", 2_000, PointModel(MyPoint(5, 6), 7), SwipeModel(MyPoint(1, 1), 0, MyPoint(9, 9), 300, 1))
        fun nameOffered(controller: ControllerOverlay): String {
            controller.press(R.string.save_script)
            return ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.edt_name_config).text.toString()
        }
        assertEquals("Config 2", nameOffered(startService().controller!!))
        val loaded = startService(id).controller!!
        assertEquals("Mine", nameOffered(loaded))
        assertEquals(listOf(MyPoint(5, 6), MyPoint(1, 1)), loaded.actions.map { it.model.startPoint })
    }

    @Test
    fun draggingTheBarSnapsItToTheNearerEdgeWhileASmallMoveStaysATap() {
        // Picks the tap button by comparing its action text with the click_gesture string.
        val tapButton = controller.buttons().single { it.getAction() == controller.context.getString(R.string.click_gesture) }
        touch(tapButton, ACTION_DOWN, 100f, 100f)
        touch(tapButton, ACTION_MOVE, 106f, 108f)
        // A move of 6 and 8 pixels still counts as a tap and adds one target.
        touch(tapButton, ACTION_UP, 106f, 108f)
        assertEquals(1, controller.actions.size)

        touch(tapButton, ACTION_DOWN, 100f, 100f)
        // The bar follows the finger by the drag's delta, 800 − 100 and 400 − 100, and releasing
        // after the drag adds no target.
        touch(tapButton, ACTION_MOVE, 800f, 400f)
        val params = controller.layoutParams as WindowManager.LayoutParams
        assertEquals(700 to 300, params.x to params.y)
        touch(tapButton, ACTION_UP, 800f, 400f)
        idleMain(400)
        assertEquals(1, controller.actions.size)
        // After 400 ms the bar rests against the right edge of the 1080-wide screen, while y stays
        // at 300.
        assertEquals(1080 - controller.width to 300, params.x to params.y)

        touch(tapButton, ACTION_DOWN, 800f, 400f)
        touch(tapButton, ACTION_MOVE, 200f, 400f)
        touch(tapButton, ACTION_UP, 200f, 400f)
        idleMain(400)
        // Dragging 600 pixels left ends with the bar against the left edge.
        assertEquals(0, params.x)
    }

    @Test
    fun closeAsksFirstWhenThereAreTargetsAndStopsAtOnceWithout() {
        controller.press(R.string.click_gesture)
        controller.press(R.string.close)
        // With a target present, close first asks for confirmation, and the bar stays attached
        // until the positive button is pressed.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Do you want to stop?", org.robolectric.Shadows.shadowOf(dialog).title.toString())
        assertTrue(controller.isAttachedToWindow)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idleMain()
        assertNull(service.controller)
        assertFalse(controller.isAttachedToWindow)

        val again = startService().controller!!
        // With no targets, close detaches the bar at once.
        again.press(R.string.close)
        assertFalse(again.isAttachedToWindow)
    }
}
