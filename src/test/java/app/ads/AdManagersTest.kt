/*
 * Drives the interstitial, rewarded and banner ad code using remote-config defaults and
 * Robolectric's paused main looper. Queued work on the looper is taken as the sign that a load
 * began. The tests check that loads start only when the enable flag is on and a unit id is set.
 * They also check that a failed interstitial load retries once after a delay, and that an
 * interstitial that fails to show still runs its dismissal action and loads again. Finally, a
 * banner that gets no ad hides its container.
 */
package app.ads

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Before
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdManagersTest {
    private val app = RuntimeEnvironment.getApplication()
    private val config = FirebaseRemoteConfig.getInstance()
    /**
     * This is a getter, so each use reads the current main looper's shadow.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    /**
     * Both enable flags take the same value, and the unit ids default to non-empty strings.
     */
    private fun enable(on: Boolean, inter: String = "inter-unit", rewarded: String = "rewarded-unit") =
        config.setDefaultsAsync(mapOf("inters_enable" to on, "mediation_inter" to inter,
            "rewarded_enable" to on, "mediation_rewarded" to rewarded))

    /**
     * Clears work queued by the app's own start-up loads, so isIdle reflects only the loads a test
     * starts.
     */
    @Before
    fun answerTheAppsOwnLoads() = looper.idle()

    /**
     * Remote config is left with no defaults, so no flag or unit id carries into the next test.
     */
    @After
    fun resetConfig() = config.setDefaultsAsync(emptyMap())

    @Test
    fun managersLoadOnlyWhenEnabledAndTheInterstitialRetriesOnce() {
        val interstitial = InterstitialManager(app)
        val rewarded = RewardedAdManager(app)
        enable(false)
        interstitial.loadInterstitial()
        rewarded.loadRewarded()
        // With loading disabled, neither manager queues anything.
        assertTrue(looper.isIdle)

        enable(true)
        rewarded.loadRewarded()
        // Loading enabled with a unit id set leaves work on the looper.
        assertFalse(looper.isIdle)
        looper.idle()

        interstitial.loadInterstitial()
        looper.idle()
        // The first load fails and counts 1. Five seconds later the single retry has run and
        // failed, counting 2. A further minute adds nothing, so there is no second retry.
        assertEquals(1, interstitial.retryCount)
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals(2, interstitial.retryCount)
        looper.idleFor(Duration.ofMinutes(1))
        assertEquals(2, interstitial.retryCount)
    }

    @Test
    fun anInterstitialThatFailsToShowLetsTheFlowGoOnAndLoadsAnother() {
        enable(true)
        val manager = InterstitialManager(app).apply { interstitialAd = InterstitialAd() }
        var dismissed = false
        // The lambda is the action to run on dismissal, and a failure to show is expected to run
        // it too.
        InterstitialContentCallback(manager) { dismissed = true }.onAdFailedToShowFullScreenContent(AdError(1, "expired"))
        assertTrue(dismissed)
        assertNull(manager.interstitialAd)
        // The old ad is dropped and work is queued again, meaning a new load has started.
        assertFalse(looper.isIdle)
    }

    @Test
    fun enabledWithoutAnAdUnitIdLoadsNothing() {
        // Empty unit ids block loading even with the flags on.
        enable(true, inter = "", rewarded = "")
        InterstitialManager(app).loadInterstitial()
        RewardedAdManager(app).loadRewarded()
        assertTrue(looper.isIdle)
    }

    @Test
    fun bannerIsHiddenWhenNoAdFills() {
        val container = FrameLayout(app)
        val listener = BannerListener(container, AdManager(app))
        // A loaded ad makes the container visible.
        listener.onAdLoaded()
        assertEquals(View.VISIBLE, container.visibility)
        AdView(app).apply {
            setAdUnitId("banner-unit")
            setAdListener(listener)
            loadAd(AdRequest.Builder().build())
        }
        // A real load under Robolectric gets no ad, and the failure path hides the container.
        looper.idle()
        assertEquals(View.GONE, container.visibility)
    }
}
