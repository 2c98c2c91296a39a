package app.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import app.analytics.AnalyticsLogger
import unnamed.log

class InterstitialContentCallback(
    val manager: InterstitialManager,
    private val onDismiss: Runnable?
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        "Admob Interstitial closed".log()

        manager.loadInterstitial()
        onDismiss?.run()

    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        manager.interstitialAd = null
        manager.loadInterstitial()
        onDismiss?.run()
    }

    override fun onAdShowedFullScreenContent() {
        "Admob Interstitial opened".log()
        manager.interstitialAd = null
        manager.preferencesHelper.saveLong("time_view_before", System.currentTimeMillis())

    }

    override fun onAdImpression() {
        AnalyticsLogger.eventLogger.logEvent("inters_show", null)

    }

}
