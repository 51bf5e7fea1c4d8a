/* Stand-in for Xiaomi's ad SDK: a banner, interstitial or splash ad. */
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    void load(String positionId);

    void loadAndShow(String positionId);

    boolean isReady();

    void show();

    void recycle();
}
