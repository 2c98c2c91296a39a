/*
 * Tests the saved-scripts screen reached through the main activity's save menu item: listing
 * newest first, renaming, deleting after confirmation and starting a script. Starting sends the
 * service an intent with a mode extra and the script id. With a rewarded ad loaded, starting a
 * script first asks in a dialog. Starting from the main screen offers a video, and dismissing that
 * video sends the start with id -1. Helpers from this package start the activity and service and
 * collect the intents sent to the service.
 */
package app.settings2

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.ads.RewardedAdManager
import app.ads.RewardedLoadListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.obnorio.autoclicker.MainActivity
import com.obnorio.autoclicker.MyApp
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.model.MyPoint
import com.obnorio.autoclicker.model.PointModel
import com.obnorio.autoclicker.model.PointType
import com.obnorio.autoclicker.model.SwipeModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ConfigManagerFragmentTest {
    /**
     * A getter, so each use reads the shared manager as it is now.
     */
    private val ads get() = RewardedAdManager.getInstance2(app)

    @Before
    fun setUp() {
        enableAccessibility()
        // noAd runs before each test as well as after it, clearing whatever an earlier test left.
        noAd()
    }

    /** The ad manager outlives each test's application: no ad and no show time are left behind. */
    @After
    fun noAd() {
        ads.rewardedAd = null
        ads.preferencesHelper.sharedPrefs.edit().remove("time_show_rewarded").commit()
    }

    private fun MainActivity.list() = screen().requireView().findViewById<RecyclerView>(R.id.recycle_manager)

    private fun MainActivity.tapRow(position: Int, id: Int) {
        list().row(position).findViewById<View>(id).performClick()
        idle()
    }

    private fun rename(text: String) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The rename field is found by type, searching the dialog's view tree depth-first for the
        // first EditText.
        fun View.edit(): EditText? = this as? EditText ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).edit() } }
        dialog.window!!.decorView.edit()!!.setText(text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Only intents with a mode extra count as start requests. Each maps to its id, or -1 when the
     * id extra is absent.
     */
    private fun modes(intents: List<Intent>) = intents.filter { it.hasExtra("mode") }.map { it.getIntExtra("id", -1) }

    @Test
    fun listsRenamesAndStartsASavedScriptWhichTheControllerLoads() {
        saveScript("Older", 1_000, PointModel(MyPoint(5, 6), 1))
        val id = saveScript("Newer", 2_000, SwipeModel(MyPoint(1, 2), 3, MyPoint(4, 5), 600))
        val activity = startMain()
        activity.menu(R.id.action_save)
        assertEquals(listOf("Newer", "Older"), activity.list().texts(R.id.tv_name_config))

        activity.tapRow(0, R.id.img_edit_config)
        rename("Renamed")
        assertEquals(listOf("Renamed", "Older"), activity.list().texts(R.id.tv_name_config))
        assertEquals("Renamed", MyApp.configRepository.getConfigs()[0].nameConfig)

        // This call discards the intents already sent, so the next call sees only the ones the tap
        // sends.
        sentToService()
        activity.tapRow(0, R.id.img_start_config)
        assertTrue(activity.screen() is MainFragment)
        // Exactly one start intent is sent, and it carries the renamed script's id.
        val start = sentToService().single { it.hasExtra("mode") }
        assertEquals(id, start.getIntExtra("id", -1))
        // Handing that intent to a new service makes its controller load the script: one swipe
        // ending at (4, 5).
        val controller = startService(start).get().controller!!
        assertEquals(listOf(PointType.SWIPE_ACTION), controller.actions.map { it.model.type })
        assertEquals(MyPoint(4, 5), (controller.actions[0].model as SwipeModel).endPoint)
    }

    @Test
    fun emptyRenameIsIgnoredAndDeletingAfterConfirmationLeavesTheEmptyText() {
        saveScript("Only", 1_000, PointModel(MyPoint(5, 6), 1))
        val activity = startMain()
        activity.menu(R.id.action_save)
        activity.tapRow(0, R.id.img_edit_config)
        // An empty name is ignored, and both the list and the store keep "Only".
        rename("")
        assertEquals(listOf("Only"), activity.list().texts(R.id.tv_name_config))
        assertEquals("Only", MyApp.configRepository.getConfigs()[0].nameConfig)

        activity.tapRow(0, R.id.img_delete_config)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(0, activity.list().adapter!!.itemCount)
        assertTrue(MyApp.configRepository.getConfigs().isEmpty())
        assertEquals(View.VISIBLE, activity.screen().requireView().findViewById<View>(R.id.tv_empty_data).visibility)
        // Going back and opening the screen again shows the empty text on a freshly built list.
        activity.onBackPressed()
        activity.menu(R.id.action_save)
        assertEquals(View.VISIBLE, activity.screen().requireView().findViewById<View>(R.id.tv_empty_data).visibility)
    }

    @Test
    fun rewardedOfferStartsAtOnceOrAfterTheVideo() {
        val id = saveScript("Ad", 1_000, PointModel(MyPoint(5, 6), 1))
        // Marks a rewarded ad as loaded, just as a finished load would.
        RewardedLoadListener(ads).onAdLoaded(RewardedAd())
        val activity = startMain()
        activity.menu(R.id.action_save)
        sentToService()
        activity.tapRow(0, R.id.img_start_config)
        // With an ad loaded, the tap sends nothing yet and asks first.
        assertTrue(modes(sentToService()).isEmpty())
        // The positive button starts the script without the video and returns to MainFragment.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf(id), modes(sentToService()))
        assertTrue(activity.screen() is MainFragment)

        val start = activity.screen().requireView().findViewById<Button>(R.id.btn_start_services)
        start.performClick()
        // From the main screen, the negative button offers the video. Nothing is sent until the ad
        // is dismissed, and then a start with id -1 goes out.
        val offer = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.watch_video), offer.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        val ad = ads.rewardedAd!!
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(modes(sentToService()).isEmpty())
        ad.fullScreenContentCallback!!.onAdDismissedFullScreenContent()
        assertEquals(listOf(-1), modes(sentToService()))

        // Right after a video was shown, starting again sends at once, even though another ad has
        // loaded.
        RewardedLoadListener(ads).onAdLoaded(RewardedAd())
        idle(400)
        start.performClick()
        assertEquals(listOf(-1), modes(sentToService()))
    }
}
