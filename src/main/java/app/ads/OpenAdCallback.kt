package app.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.obnorio.autoclicker.ads.OpenAdsManager
import app.analytics.AnalyticsLogger
import unnamed.log

class OpenAdCallback(val manager: OpenAdsManager) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        AnalyticsLogger.eventLogger.logEvent(
            "app_open_show_success", null
        )
        manager.appOpenAd = null
        manager.isShowingAd = false
        "%s - onAdDismissedFullScreenContent.".log()
        manager.sharedPrefs.saveLong(
            "time_show_open_app_ads",
            System.currentTimeMillis()
        )
        manager.loadAd()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        manager.appOpenAd = null
        manager.isShowingAd = false
        ("%s - onAdFailedToShowFullScreenContent: " + adError.message).log()
        manager.loadAd()
    }

    override fun onAdShowedFullScreenContent() {
        "%s - onAdShowedFullScreenContent.".log()
    }
}
