package app.ads

import android.annotation.SuppressLint
import android.content.Context
import com.obnorio.autoclicker.MyApp
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.analytics.AnalyticsLogger
import unnamed.log

class InterstitialManager(val context: Context) {
    var interstitialAd: InterstitialAd? = null
    val preferencesHelper = MyApp.preferencesHelper
    private var remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: InterstitialManager? = null
    }

    var retryCount =0
    fun loadInterstitial() {
        if (!preferencesHelper.removeAds && remoteConfig.getBoolean("inters_enable")) {
            val id = remoteConfig.getString("mediation_inter")
            if (id.isNotEmpty()) {
                try {
                    "Admob Interstitial loading with id = $id".log()
                    val adRequest = AdRequest.Builder().build()
                    InterstitialAd.load(context, id, adRequest, InterstitialLoadListener(this))
                } catch (e: Exception) {
                    AnalyticsLogger.eventLogger.logException(e)
                }
            }
        }
    }

}
