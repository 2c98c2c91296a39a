/*
 * Sets up the main screen. It measures the display once into the companion's shared fields, which
 * the overlays read, and fills in default target and panel sizes when the stored ones are still
 * zero. It then puts the first settings fragment in place, starts the banner and posts a task on
 * the main thread one second later. checkOverlayPermission ends the start-up delay and opens the
 * system permission page when drawing over other apps is not allowed. replaceFragment pushes later
 * screens on the back stack, so the toolbar's home button can return from them.
 */
package com.obnorio.autoclicker

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.ads.AdManager
import app.ads.BannerListener
import app.settings.ConfigRepository
import app.settings2.MainFragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.obnorio.autoclicker.autotap.R
import dispatch.TaskRunnable

/**
 * Hosts the settings screens. The screen figures in the companion are read by the overlays.
 */
class MainActivity : AppCompatActivity() {
    companion object {
        var screenWidth = 0
        var screenHeight = 0
        var statusBarHeight = 0

        /** The default target size. */
        var unitWidth = 0

        /** The default controller panel size. */
        var scaledWidth = 0
    }

    /** Set once the start-up delay is over; the app-open ad shows only before that. */
    var isDelayFinished = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val metrics = resources.displayMetrics
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
        // The status bar height is looked up by name among the platform's dimension resources. A
        // result of 0 means the resource was not found, so the height stays 0.
        val statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android")
        statusBarHeight = if (statusBarId > 0) resources.getDimensionPixelSize(statusBarId) else 0
        // For example, a display 1080 pixels wide gives a unitWidth of 108 and a scaledWidth of
        // 216.
        unitWidth = screenWidth / 10
        scaledWidth = unitWidth * 2
        // Zero stands for a size that was never set. A size the user chose is kept, and only a
        // missing one takes the screen-based default.
        if (ConfigRepository.targetSize == 0) ConfigRepository.targetSize = unitWidth
        if (ConfigRepository.panelSize == 0) ConfigRepository.panelSize = scaledWidth

        // This runs only on a fresh start. After the activity is recreated, the fragment manager
        // restores its own fragments, and adding here as well would stack a second MainFragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, MainFragment())
                .commit()
        }
        loadBanner()
        // The delayed task is handed this activity and runs on the main looper.
        Handler(Looper.getMainLooper()).postDelayed(TaskRunnable(this), 1000)
    }

    private fun loadBanner() {
        val container = findViewById<FrameLayout>(R.id.banner_container)
        // Each creation of the activity makes a new manager and publishes it as the shared
        // instance, replacing the earlier one.
        val adManager = AdManager(this).also { AdManager.instance = it }
        adManager.adView = AdView(this).apply {
            // The banner's unit id comes from the remote config key mediation_banner. The listener
            // is given the container so that it can show or hide it.
            setAdUnitId(adManager.remoteConfig.getString("mediation_banner"))
            setAdListener(BannerListener(container, adManager))
            container.addView(this)
            loadAd(AdRequest.Builder().build())
        }
    }

    /** The floating windows need "display over other apps": without it the user is sent there. */
    fun checkOverlayPermission() {
        // The flag is set before the check, so it becomes true even when the permission is already
        // granted.
        isDelayFinished = true
        if (!Settings.canDrawOverlays(this)) {
            // The package: URI opens the permission page for this app itself rather than the
            // general list.
            startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")))
        }
    }

    /**
     * Each replacement goes on the back stack under its tag, so Back returns to the previous
     * screen.
     */
    fun replaceFragment(fragment: Fragment, tag: String?) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow behaves exactly like the Back key.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
