/* Stand-in for Xiaomi's ad SDK: a reward video, its position given when it is made. */
package com.miui.zeus.mimo.sdk.ad;

import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;

public interface IRewardVideoAdWorker {
    void setListener(MimoRewardVideoListener listener);

    void load();

    boolean isReady();

    void show();

    int getVideoStatus();

    void recycle();
}
