/*
 * Checks when OpenAdsManager starts loading an app-open ad as an activity resumes. Several
 * conditions gate the load: the remote config values open_enable and time_delay_open, whether the
 * resumed activity is a MainActivity with isDelayFinished unset, and the time of the last show
 * kept in the manager's shared prefs. When an ad is already cached, the manager shows it instead
 * of loading. Each test sets the remote config defaults it needs, and resetConfig clears them
 * afterwards.
 */
package com.obnorio.autoclicker.ads

import android.app.Activity
import android.os.Looper
import app.ads.OpenAdCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obnorio.autoclicker.MainActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.google.android.gms.ads.appopen.AppOpenAd

@RunWith(RobolectricTestRunner::class)
class OpenAdsManagerTest {
    private val config = FirebaseRemoteConfig.getInstance()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun mainActivity() = Robolectric.buildActivity(MainActivity::class.java).get()

    /**
     * Idles after construction so that work the manager posts while starting up finishes before
     * the checks.
     */
    private fun manager() = OpenAdsManager(RuntimeEnvironment.getApplication(), "open-unit").also { idle() }

    /**
     * Returns isLoadingAd as it stands straight after the resume, and only then idles, so any load
     * already begun can settle.
     */
    private fun OpenAdsManager.resumeLoads(activity: Activity): Boolean {
        onActivityResumed(activity)
        return isLoadingAd.also { idle() }
    }

    @After
    fun resetConfig() = config.setDefaultsAsync(emptyMap())

    @Test
    fun resumeLoadsWhenChecksPassNoFillClearsLoadingAndDismissalStoresTheShowTime() {
        config.setDefaultsAsync(mapOf("open_enable" to true, "time_delay_open" to 30))
        val manager = manager()
        assertFalse(manager.isLoadingAd)
        assertTrue(manager.resumeLoads(mainActivity()))
        // After idling, the load ends without an ad, and that clears the loading flag.
        assertFalse(manager.isLoadingAd)

        val before = System.currentTimeMillis()
        // Dismissing a shown ad writes the current time under time_show_open_app_ads and starts a
        // new load.
        OpenAdCallback(manager).onAdDismissedFullScreenContent()
        val shown = manager.sharedPrefs.sharedPrefs.getLong("time_show_open_app_ads", 0)
        assertTrue(shown in before..System.currentTimeMillis())
        assertTrue(manager.isLoadingAd)
    }

    @Test
    fun eachFailingCheckSkipsTheResume() {
        config.setDefaultsAsync(mapOf("open_enable" to true, "time_delay_open" to 30))
        val manager = manager()
        // A plain Activity is not a MainActivity, so the resume does not load.
        assertFalse(manager.resumeLoads(Robolectric.buildActivity(Activity::class.java).get()))
        // A MainActivity with isDelayFinished already set does not load either.
        assertFalse(manager.resumeLoads(mainActivity().apply { isDelayFinished = true }))
        // A show 29 s ago is inside the 30 s time_delay_open gap and blocks the load.
        manager.sharedPrefs.saveLong("time_show_open_app_ads", System.currentTimeMillis() - 29_000)
        assertFalse(manager.resumeLoads(mainActivity()))
        // 31 s clears the gap, but open_enable false still blocks the load.
        manager.sharedPrefs.saveLong("time_show_open_app_ads", System.currentTimeMillis() - 31_000)
        config.setDefaultsAsync(mapOf("open_enable" to false, "time_delay_open" to 30))
        assertFalse(manager.resumeLoads(mainActivity()))
    }

    @Test
    fun aCachedAdIsShownOnceAndBlocksLoading() {
        config.setDefaultsAsync(mapOf("open_enable" to true))
        val manager = manager()
        val ad = AppOpenAd().also { manager.appOpenAd = it }
        val activity = mainActivity()
        // With an ad cached, the resume shows it on that activity with an OpenAdCallback attached,
        // and no load begins.
        assertFalse(manager.resumeLoads(activity))
        assertTrue(manager.isShowingAd && ad.callback is OpenAdCallback)
        assertSame(activity, ad.shownActivity)
        manager.appOpenAd = null
        // With the cache cleared, isShowingAd is still set and keeps blocking the load.
        assertFalse(manager.resumeLoads(activity))
    }
}
