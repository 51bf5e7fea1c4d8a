/*
 * The base ad callbacks plus onReward, sent when the player earns the reward.
 */
package com.android.gemstone.sdk.offline;

public interface IAdRewardListener extends IAdEventListener {
    void onReward();
}
