package app.ads

import android.os.Handler
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import app.analytics.AnalyticsLogger
import unnamed.log

class InterstitialLoadListener(
    val interstitialManager: InterstitialManager
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        interstitialManager.interstitialAd = null
        try {
            AnalyticsLogger.eventLogger.logEvent(
                "inters_load_failed",
                mapOf("error" to loadAdError.code.toString())
            )
            loadAdError.code.log()

            interstitialManager.retryCount++
            if (interstitialManager.retryCount < 2){
                Handler().postDelayed(
                    Runnable { interstitialManager.loadInterstitial() }
                    , 5000)
            }

        } catch (e: Exception) {
            AnalyticsLogger.eventLogger.logException(e)
 
        }
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        AnalyticsLogger.eventLogger.logEvent("inters_load_success", null)
        "Admob Interstitial loaded".log()

        interstitialManager.interstitialAd = ad
        interstitialManager.retryCount = 0


    }
}
