package app.ads

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.analytics.AnalyticsLogger
import app.settings.PreferenceHelper
import unnamed.log

@SuppressLint("StaticFieldLeak")
class RewardedAdManager(val context: Context) {
    var rewardedAd: RewardedAd? = null
    private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    val preferencesHelper = PreferenceHelper.getInstance(context)
    val cacheDuration = 24 * 60 * 60 * 1000 // 24 h

    companion object {
        @JvmStatic
        var instance: RewardedAdManager? = null
            private set

        @JvmStatic
        fun getInstance2(context: Context): RewardedAdManager {
            if (instance == null) instance =
                RewardedAdManager(
                    context
                )
            return instance!!
        }
    }

    fun loadRewarded() {
        if (!preferencesHelper.removeAds && remoteConfig.getBoolean("rewarded_enable")) {
            val id = remoteConfig.getString("mediation_rewarded")
            if (id.isEmpty()) {
                "Admob Rewarded is empty".log()
            } else {
                try {
                    "Admob Rewarded loading with id = $id".log()
                    val adRequest = AdRequest.Builder().build()
                    RewardedAd.load(context, id, adRequest, RewardedLoadListener(this))
                } catch (e: Exception) {
                    AnalyticsLogger.eventLogger.logException(e)
                }
            }
        }
    }
}
