/*
 * Shows the rewarded ad held by RewardedAdManager and hands it a callback that starts the service
 * for id. It does nothing when no ad is loaded.
 */
package app.settings2

import android.content.DialogInterface
import app.ads.RewardedAdManager
import app.ads.RewardedContentCallback

/** Shows the loaded rewarded ad, and starts the service once it is dismissed. */
class WatchVideoListener(
    private val fragment: BaseSettingsFragment,
    private val id: Int?
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val manager = RewardedAdManager.getInstance2(fragment.requireContext())
        val ad = manager.rewardedAd ?: return
        // The manager's reference is cleared before the ad is shown, so the same ad cannot be
        // taken again, and the show time is stored under "time_show_rewarded".
        manager.rewardedAd = null
        manager.preferencesHelper.saveLong("time_show_rewarded", System.currentTimeMillis())
        ad.fullScreenContentCallback = RewardedContentCallback(manager) { fragment.startAutoClick(id) }
        // The reward listener is empty, so starting the service is left to the content callback.
        ad.show(fragment.requireActivity()) {}
    }
}
