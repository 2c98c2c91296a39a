/*
 * Exercises the settings screen against a running AutoClickService. open enables accessibility,
 * starts the service with one tap target, opens settings from the menu and forwards the intents
 * the app sent. Tests then move sliders one key step, toggle or drag rows of the action panel, and
 * check the shared preferences and the on-screen previews. Changes reach the service only through
 * intents, so after leaving the screen each test calls deliver again before it inspects the
 * overlay. ConfigRepository.actions is static state, and the last test replaces it before starting
 * the activity.
 */
package app.settings2

import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import app.accessibility.ActionListBuilder
import app.settings.ActionListType
import app.settings.ConfigRepository
import com.google.android.material.tabs.TabLayout
import com.obnorio.autoclicker.MainActivity
import com.obnorio.autoclicker.MyApp
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.model.ActionModel
import com.obnorio.autoclicker.service.AutoClickService
import com.obnorio.autoclicker.view.ControllerViewPreview
import com.obnorio.autoclicker.view.PointView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import overlay.ActionItemView

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // every row of the action list on screen: a drag never scrolls it
class SettingsFragmentTest {
    /**
     * A getter, so each read goes to the same preferences the screens write.
     */
    private val prefs get() = MyApp.configRepository.preferencesHelper.sharedPrefs

    /** The service with one tap target, and the settings screen opened from the main menu. */
    private fun open(): Triple<ServiceController<AutoClickService>, MainActivity, SettingsFragment> {
        enableAccessibility()
        val service = startService()
        // Adds exactly one tap target. The first test relies on this when it expects a single
        // PointView among the window manager's views.
        service.get().controller!!.addPointAction(null, true)
        val activity = startMain()
        activity.menu(R.id.action_setting)
        // Settings is opened only after the service is running, so the intents sent while it opens
        // can be forwarded here.
        deliver(service)
        return Triple(service, activity, activity.screen() as SettingsFragment)
    }

    /**
     * Replays each pending intent into the same service instance with start id 2, in the order the
     * app sent them.
     */
    private fun deliver(service: ServiceController<AutoClickService>) =
        sentToService().forEach { service.withIntent(it).startCommand(0, 2) }

    /**
     * Selecting a tab makes the pager change page. The one-second idle lets the page scroll finish
     * and its fragment attach before page() looks it up.
     */
    private fun SettingsFragment.tab(position: Int) {
        requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(position)!!.select()
        idle(1_000)
    }

    /**
     * single throws unless exactly one attached PageFragment has that "page" argument. The tests
     * use 0 together with the Controller tab and 1 together with the Target tab.
     */
    private fun SettingsFragment.page(type: Int) =
        childFragmentManager.fragments.filterIsInstance<PageFragment>().single { it.requireArguments().getInt("page") == type }

    /** One step to the left on a slider, as the keyboard gives it; returns the new progress. */
    private fun PageFragment.step(id: Int): Int {
        // A DPAD_LEFT key-down lowers the SeekBar by its key increment and reports the change as
        // coming from the user. Callers add the page's minimum to the returned progress to get the
        // stored value.
        val bar = requireView().findViewById<SeekBar>(id)
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
        return bar.progress
    }

    private val SettingsFragment.bar get() = requireView().findViewById<ControllerViewPreview>(R.id.controller_bar)
    private val SettingsFragment.target get() = requireView().findViewById<PointView>(R.id.target_preview)

    /**
     * Lists the action names of the service's live controller buttons in the order they are laid
     * out.
     */
    private fun barNames(service: ServiceController<AutoClickService>) =
        service.get().controller!!.findViewById<LinearLayout>(R.id.controller_layout)
            .let { bar -> (0 until bar.childCount).map { (bar.getChildAt(it) as ActionItemView).getAction() } }

    /**
     * Searches the activity's fragments and one level of their children. The panel is a child of
     * the settings screen on its Actions tab but a top-level fragment when the last test adds it
     * directly.
     */
    private fun panel(activity: MainActivity) = activity.supportFragmentManager.fragments
        .flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance<CustomPanelFragment>().single()

    private fun CustomPanelFragment.list() = requireView() as RecyclerView

    private fun CustomPanelFragment.toggle(name: String) {
        // If no row has that name, indexOfFirst gives -1. The 300 ms idle lets the toggle's update
        // and any toast settle.
        list().row(actionList.indexOfFirst { it.nameAction == name }).findViewById<View>(R.id.img_toggle).performClick()
        idle(300)
    }

    /** Presses the drag handle of the row of name and moves it one row up (-1) or down (1). */
    private fun CustomPanelFragment.drag(name: String, direction: Int) {
        // The move is the neighbouring row's height plus 2 px, so the dragged row fully passes
        // that neighbour. With 100 px rows, direction -1 moves the finger 102 px up.
        val from = actionList.indexOfFirst { it.nameAction == name }
        val distance = list().row(from + direction).height + 2
        val handle = list().row(from).findViewById<View>(R.id.img_drag)
        val at = IntArray(2).also { handle.getLocationInWindow(it) }
        val origin = IntArray(2).also { list().getLocationInWindow(it) }
        // The touch point is the centre of the drag handle, expressed in the list's own
        // coordinates because the events go to the list's dispatchTouchEvent.
        val x = (at[0] - origin[0] + handle.width / 2).toFloat()
        var y = (at[1] - origin[1] + handle.height / 2).toFloat()
        fun send(action: Int) {
            list().dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
            idle(20)
        }
        send(MotionEvent.ACTION_DOWN)
        y += distance * direction
        // The same target y is sent three times, each followed by a 20 ms idle, so the drag has
        // moves to act on once it has started.
        repeat(3) { send(MotionEvent.ACTION_MOVE) }
        send(MotionEvent.ACTION_UP)
        // The long idle lets the drop animation end and the reorder be committed before the test
        // reads actionList.
        idle(1_500)
    }

    @Test
    fun sizesAndOpacitiesAreSavedAndShownInThePreviewsAndTheOverlay() {
        val (service, activity, settings) = open()
        val tabs = settings.requireView().findViewById<TabLayout>(R.id.tab_layout)
        // The tabs must appear in this order, which is what ties page types 0 and 1 to the
        // Controller and Target tabs.
        assertEquals(listOf("Controller", "Target", "Actions"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(8, settings.bar.adapter.itemCount)
        assertSame(settings.requireView().findViewById(R.id.layout_preview), settings.curveView.parent)

        // The stored size is progress plus MIN_SIZE, and the stored opacity is progress plus
        // MIN_OPACITY as a percent. For example, progress 60 with a minimum of 20 gives an opacity
        // of 0.8.
        val panelSize = settings.page(0).step(R.id.seek_size) + PageFragment.MIN_SIZE
        val panelOpacity = (settings.page(0).step(R.id.seek_opacity) + PageFragment.MIN_OPACITY) / 100f
        assertEquals(panelSize, prefs.getInt("panel_size", 0))
        assertEquals(panelOpacity, prefs.getFloat("panel_opacity", 0f))
        // Each preview button is half the panel size wide, so a panel size of 120 gives buttons 60
        // wide.
        assertEquals(panelSize / 2, settings.bar.adapter.itemWidth)
        assertEquals(panelOpacity, settings.bar.alpha)
        settings.tab(1)
        val targetSize = settings.page(1).step(R.id.seek_size) + PageFragment.MIN_SIZE
        val targetOpacity = (settings.page(1).step(R.id.seek_opacity) + PageFragment.MIN_OPACITY) / 100f
        assertEquals("Target size: $targetSize px", settings.page(1).requireView().findViewById<TextView>(R.id.tv_size_value).text)
        assertEquals(targetSize, prefs.getInt("target_size", 0))
        assertEquals(targetOpacity, prefs.getFloat("target_opacity", 0f))
        assertEquals(targetSize, settings.target.layoutParams.width)
        assertEquals(targetOpacity, settings.target.alpha)
        assertEquals(targetOpacity, settings.curveView.alpha)

        // Leaving settings sends the new values to the service. deliver forwards them, and the
        // live controller and target marker must then match the previews.
        activity.onBackPressed()
        idle()
        deliver(service)
        val controller = service.get().controller!!
        assertEquals(panelSize / 2, controller.findViewById<View>(R.id.controller_layout).layoutParams.width)
        assertEquals(panelOpacity, controller.alpha)
        val wm = service.get().getSystemService(WindowManager::class.java)
        // The window manager shadow lists every view the service added. Exactly one PointView is
        // expected, the target that open created.
        val marker = Shadow.extract<ShadowWindowManagerImpl>(wm).views.filterIsInstance<PointView>().single()
        assertEquals(targetSize, marker.layoutParams.width)
        assertEquals(targetOpacity, marker.alpha)
    }

    @Test
    fun resetRestoresTheDefaultSizesOpacitiesAndActions() {
        val (_, activity, settings) = open()
        settings.page(0).step(R.id.seek_size)
        settings.page(0).step(R.id.seek_opacity)
        settings.tab(2)
        panel(activity).toggle(app.getString(R.string.pinch_gesture))
        // Reset is clicked after both sliders have moved and the pinch action has been toggled, so
        // every check below shows a value returning to its default.
        activity.menu(R.id.reset_setting_action)
        idle(300)
        assertEquals(MainActivity.scaledWidth, prefs.getInt("panel_size", 0))
        assertEquals(1f, prefs.getFloat("panel_opacity", 0f))
        assertEquals(MainActivity.unitWidth, prefs.getInt("target_size", 0))
        assertEquals(1f, prefs.getFloat("target_opacity", 0f))
        // The slider maps back to a progress of default minus MIN_SIZE. For example, a default of
        // 200 with a minimum of 50 gives 150.
        assertEquals(MainActivity.scaledWidth - PageFragment.MIN_SIZE, settings.page(0).requireView().findViewById<SeekBar>(R.id.seek_size).progress)
        assertEquals(1f, settings.bar.alpha)
        assertEquals(MainActivity.unitWidth, settings.target.layoutParams.width)
        val defaults = ActionListBuilder.create(app)
        assertEquals(defaults, ConfigRepository.actions)
        // The reset list must be stored as JSON under the same key the panel saves to, not only
        // kept in memory.
        assertEquals(MyApp.gson.toJson(defaults), prefs.getString("default_actions_v3", ""))
        assertEquals(8, settings.bar.adapter.itemCount)
    }

    @Test
    fun customisedBarIsSavedAndShownInThePreviewAndTheController() {
        val (service, activity, settings) = open()
        settings.tab(2)
        val panel = panel(activity)
        // Builds the expected bar from the default inserted names. Close is removed, and pinch
        // goes one place before the last entry because it is added at the end and then dragged up
        // one row: [a, b, c] becomes [a, b, pinch, c].
        val names = ActionListBuilder.create(app).filter { it.hasBeenInserted }.map { it.nameAction }.toMutableList()
        panel.toggle(app.getString(R.string.close))
        panel.toggle(app.getString(R.string.pinch_gesture))
        panel.drag(app.getString(R.string.pinch_gesture), -1)
        names.remove(app.getString(R.string.close))
        names.add(names.size - 1, app.getString(R.string.pinch_gesture))

        // ActionListType supplies the generic list type Gson needs to read the list back.
        val saved = MyApp.gson.fromJson<List<ActionModel>>(prefs.getString("default_actions_v3", ""), ActionListType().type)
        assertEquals(names, saved.filter { it.hasBeenInserted }.map { it.nameAction })
        assertEquals(names.size, settings.bar.adapter.itemCount)
        activity.onBackPressed()
        idle()
        deliver(service)
        // The live controller must show the same names in the same order as the saved list.
        assertEquals(names, barNames(service))
    }

    @Test
    fun actionListKeepsOneToElevenActionsAndTheLastHeaderSplitsInFromOut() {
        // Header "On", one inserted action, header "Off", then eleven actions that are not
        // inserted. The static list is set before the activity starts so the panel reads it.
        ConfigRepository.actions = listOf(ActionModel("header", "On", false), ActionModel("icon_tap", "in", true),
            ActionModel("header", "Off", false)) + (1..11).map { ActionModel("icon_tap", "out$it", false) }
        val activity = startMain()
        activity.replaceFragment(CustomPanelFragment(), null)
        idle()
        val panel = panel(activity)
        // Toggling off the only inserted action is refused with the minimum toast, and the action
        // stays inserted.
        panel.toggle("in")
        assertEquals(app.getString(R.string.contrller_min), ShadowToast.getTextOfLatestToast())
        assertTrue(panel.actionList[1].hasBeenInserted)
        for (i in 1..10) panel.toggle("out$i")
        // Ten more actions fill the bar to eleven, so the eleventh toggle is refused with the full
        // toast. Positions are now On 0, in 1, out1 to out10 at 2 to 11, Off 12 and out11 13.
        panel.toggle("out11")
        assertEquals(app.getString(R.string.contrller_fully), ShadowToast.getTextOfLatestToast())
        assertEquals(11, panel.actionList.count { it.hasBeenInserted })
        assertEquals("Off", panel.actionList[12].nameAction)

        // Dragging out10 below the "Off" header moves the header up to 11 and takes out10 off the
        // bar. Dragging it back above the header puts it on the bar again.
        panel.drag("out10", 1)
        assertEquals("Off", panel.actionList[11].nameAction)
        assertFalse(panel.actionList[12].hasBeenInserted)
        panel.drag("out10", -1)
        assertEquals("out10", panel.actionList[11].nameAction)
        assertTrue(panel.actionList[11].hasBeenInserted)
    }
}
