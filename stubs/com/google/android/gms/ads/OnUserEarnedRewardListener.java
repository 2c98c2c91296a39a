// Stand-in for the ad SDK's OnUserEarnedRewardListener: told when the user earned the reward.
package com.google.android.gms.ads;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(Object rewardItem);
}
