/* Stand-in for Xiaomi's ad SDK: the events of a reward video. */
package com.miui.zeus.mimo.sdk.listener;

public interface MimoRewardVideoListener extends MimoAdListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();
}
