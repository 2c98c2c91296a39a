package app.ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import unnamed.log

class RewardedLoadListener(private val manager: RewardedAdManager) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        loadAdError.code.log()

    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        manager.rewardedAd = rewardedAd

        "Admob Rewarded loaded".log()

    }
}
