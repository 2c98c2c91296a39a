/*
 * Tests the save-script dialog opened from the bar of a running controller, using helpers from
 * app.settings2 to start the service, tap bar buttons, seed stored scripts and read list rows. It
 * covers saving the current targets under a name with the newest listed first, and the three
 * messages that refuse a save. It also covers loading a script, which replaces the targets with
 * its own, and deleting, which waits for confirmation. Most checks compare both the dialog's list
 * and the configs stored in MyApp.configRepository.
 */
package app.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings2.app
import app.settings2.everyKind
import app.settings2.idle
import app.settings2.row
import app.settings2.saveScript
import app.settings2.startService
import app.settings2.tapBar
import app.settings2.texts
import com.obnorio.autoclicker.MyApp
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.model.CurveModel
import com.obnorio.autoclicker.model.GlobalActionModel
import com.obnorio.autoclicker.model.InputModel
import com.obnorio.autoclicker.model.MyPoint
import com.obnorio.autoclicker.model.PointModel
import com.obnorio.autoclicker.model.PointType
import com.obnorio.autoclicker.model.SwipeModel
import com.obnorio.autoclicker.model.ZoomModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SaveConfigDialogTest {
    /**
     * Lazy, so the service starts on first use inside each test.
     */
    private val controller by lazy { startService().get().controller!! }

    /**
     * Each call opens a new dialog from the bar and returns the one shown last.
     */
    private fun openDialog(): SaveConfigDialog {
        idle(300) // the bar's save button takes taps again 300 ms after the last one
        tapBar(controller, app.getString(R.string.save_script))
        return ShadowDialog.getLatestDialog() as SaveConfigDialog
    }

    /** Types name, taps the save image and returns the error text shown. */
    private fun SaveConfigDialog.save(name: String): String {
        findViewById<EditText>(R.id.edt_name_config).setText(name)
        findViewById<View>(R.id.img_save_config).performClick()
        // Idling lets the save's posted work finish before the error text is read.
        idle()
        return findViewById<TextView>(R.id.tv_error_messages).text.toString()
    }

    private val SaveConfigDialog.list get() = findViewById<RecyclerView>(R.id.recyclerview_configs)

    /**
     * Names of the stored configs, in the repository's order.
     */
    private fun saved() = MyApp.configRepository.getConfigs().map { it.nameConfig }

    @Test
    fun barSaveButtonSavesTargetsAsANamedScriptListedNewestFirst() {
        // A stored script with one tap target exists before the dialog opens, so the list is not
        // empty at first.
        saveScript("Old", 1_000, PointModel(MyPoint(1, 2), 3))
        // The bar's buttons add a tap target and then a swipe target, which the script saved below
        // must contain.
        tapBar(controller, app.getString(R.string.click_gesture))
        tapBar(controller, app.getString(R.string.swipe_gesture))
        val dialog = openDialog()
        assertEquals(listOf("Old"), dialog.list.texts(R.id.tv_name_config))
        // An empty error text means the save was accepted.
        assertEquals("", dialog.save("New"))
        assertEquals(listOf("New", "Old"), dialog.list.texts(R.id.tv_name_config))
        dialog.dismiss()
        // Reopening the dialog shows that the newest-first order comes from storage, not only from
        // the open adapter.
        assertEquals(listOf("New", "Old"), openDialog().list.texts(R.id.tv_name_config))
        val saved = MyApp.configRepository.getConfigs()[0]
        // The row is read straight from config_tab and rebuilt with toConfigModel(false), which
        // parses the targets. Passing true leaves them empty, as DatabaseHelperTest shows.
        val loaded = MyApp.configRepository.databaseHelper.let { helper ->
            helper.readableDatabase.rawQuery("SELECT * FROM config_tab WHERE id = ${saved.id}", null)
                .use { it.moveToFirst(); helper.toConfigModel(it, false) }
        }
        assertEquals(listOf(PointType.CLICK_ACTION, PointType.SWIPE_ACTION), loaded.arrPoint!!.map { it.type })
    }

    @Test
    fun saveRefusesNoTargetsEmptyNameAndUsedNameEachWithItsMessage() {
        val dialog = openDialog()
        // The controller starts with no targets, so the first save is refused.
        assertEquals("No action to Save!", dialog.save("A"))
        // After two seconds the message has cleared itself.
        idle(2_000)
        assertEquals("", dialog.findViewById<TextView>(R.id.tv_error_messages).text.toString())
        controller.addPointAction(null, true)
        // A name of only spaces counts as empty.
        assertEquals("Name is Empty!", dialog.save("  "))
        dialog.save("A")
        // " A " is trimmed, matches the stored "A" and is refused, so only one "A" is stored.
        assertEquals("Name used in other configuration", dialog.save(" A "))
        assertEquals(listOf("A"), saved())
        assertEquals(listOf("A"), dialog.list.texts(R.id.tv_name_config))
    }

    @Test
    fun loadingAScriptReplacesTheTargetsWithItsOwnOfEveryKind() {
        // everyKind gives six models, one per kind, and each is added through its own kind's
        // method.
        val kinds = everyKind()
        controller.addPointAction(kinds[0], true)
        controller.addSwipeAction(kinds[1] as SwipeModel)
        controller.addZoomAction(kinds[2] as ZoomModel, true)
        controller.addInputAction(kinds[3] as InputModel)
        controller.addGlobalAction(kinds[4] as GlobalActionModel, 2)
        controller.addCurveAction(kinds[5] as CurveModel, true)
        // The JSON is taken before saving, so it can be compared with the loaded targets later.
        val json = MyApp.gson.toJson(kinds)
        openDialog().save("All")
        // After clearing, a new tap target makes the current targets differ from the script, so
        // the replacement shows.
        controller.clearActions(false)
        tapBar(controller, app.getString(R.string.click_gesture))

        val dialog = openDialog()
        // The start image on a row loads that script and closes the dialog.
        dialog.list.row(0).findViewById<View>(R.id.img_start_config).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(kinds.map { it.type }, controller.actions.map { it.model.type })
        // Equal JSON means every exposed field survived. The class check catches a target rebuilt
        // as the wrong subclass.
        assertEquals(json, MyApp.gson.toJson(controller.actions.map { it.model }))
        assertEquals(kinds.map { it.javaClass }, controller.actions.map { it.model.javaClass })
    }

    @Test
    fun deletesAScriptOnlyAfterConfirmation() {
        controller.addPointAction(null, true)
        val dialog = openDialog()
        dialog.save("Doomed")
        // The first pass cancels and keeps the script. The second confirms and deletes it. This
        // order matters, because the second pass needs the row to still exist.
        for ((button, left) in listOf(DialogInterface.BUTTON_NEGATIVE to listOf("Doomed"), DialogInterface.BUTTON_POSITIVE to listOf())) {
            dialog.list.row(0).findViewById<View>(R.id.img_delete_config).performClick()
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
            idle()
            assertEquals(left, saved())
            assertEquals(left, dialog.list.texts(R.id.tv_name_config))
        }
        // With the list empty, the empty-list text becomes visible.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv_configs_empty).visibility)
    }
}
