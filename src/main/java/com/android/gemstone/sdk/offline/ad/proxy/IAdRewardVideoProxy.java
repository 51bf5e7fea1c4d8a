/*
 * Reward video of a channel: created for a position index, loaded, queried with isReady, shown,
 * and fed destroy, resume and pause events; its listener also receives onReward.
 */
package com.android.gemstone.sdk.offline.ad.proxy;

import android.app.Activity;

import com.android.gemstone.sdk.offline.IAdRewardListener;

public interface IAdRewardVideoProxy {
    void createRewardVideo(Activity activity, int adId);

    void loadRewardVideo(Activity activity);

    void setRewardVideoEventListener(IAdRewardListener adListener);

    boolean isReady();

    void showRewardVideo(Activity activity);

    void onRewardVideoDestroy(Activity activity);

    void onRewardVideoResume(Activity activity);

    void onRewardVideoPause(Activity activity);

    boolean supportManualLoad();
}
