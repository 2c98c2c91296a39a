package app.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class RewardedContentCallback(
    val manager: RewardedAdManager,
    private val onDismiss: Runnable
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        onDismiss.run()

    }

    override fun onAdImpression() {
        manager.loadRewarded()
    }

}
