package app.ads

import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import app.analytics.AnalyticsLogger
import unnamed.log

class BannerListener(

    val layout: FrameLayout,
    val adManager: AdManager
) : AdListener() {

    override fun onAdClicked() {
        AnalyticsLogger.eventLogger.logEvent("banner_click", null)

    }

    override fun onAdLoaded() {
        AnalyticsLogger.eventLogger.logEvent("banner_load_success", null)

        "Admob Banner loaded".log()

        if (!adManager.preferencesHelper.removeAds){
            layout.visibility = View.VISIBLE
        }

    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {

        AnalyticsLogger.eventLogger.logEvent(
            "banner_load_failed", mapOf("error" to loadAdError.code.toString())
        )
        loadAdError.code.log()

        layout.visibility = View.GONE
    }

    override fun onAdImpression() {
        AnalyticsLogger.eventLogger.logEvent("banner_show", null)

    }
}
