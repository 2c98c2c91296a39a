/*
 * A single Robolectric test with native graphics brings MainActivity to the resumed state, writes
 * the main screen's text to standard output and renders its window to a PNG. It asserts nothing,
 * so it passes whenever every step completes.
 */
package com.obnorio.autoclicker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import com.obnorio.autoclicker.autotap.R
import com.obnorio.autoclicker.view.PreviewItemView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app under Robolectric, its Android host here: Robolectric creates MyApp from the
 * manifest, this launches MainActivity, prints what the main screen shows and saves a screenshot to
 * target/screenshots/main_screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun launch() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the tasks that setup posted to the paused main looper, so the rows hold their
        // loaded values before they are read.
        shadowOf(Looper.getMainLooper()).idle()

        println("== ${activity.supportActionBar?.title} ==")
        // Each id is a PreviewItemView row, printed as its title and description joined by a
        // colon; the action bar title above and the start button label below frame the list.
        for (id in listOf(
            R.id.layout_setting_interval_time, R.id.layout_setting_delay_target, R.id.layout_setting_reptitions,
            R.id.layout_setting_swipe, R.id.layout_setting_loop_delay, R.id.layout_setting_stop_condition,
            R.id.layout_setting_delay_start_script
        )) {
            val row = activity.findViewById<PreviewItemView>(id)
            println("${row.findViewById<TextView>(R.id.tv_title).text}: ${row.findViewById<TextView>(R.id.tv_description).text}")
        }
        println("[${activity.findViewById<Button>(R.id.btn_start_services).text}]")

        val root = activity.window.decorView
        // The bitmap takes the decor view's laid-out size, and ARGB_8888 keeps full colour and
        // alpha for the PNG written below.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/screenshots/main_screen.png")
        // mkdirs creates target/screenshots when it is missing; the relative path resolves against
        // the working directory of the test run.
        png.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath}")
    }
}
