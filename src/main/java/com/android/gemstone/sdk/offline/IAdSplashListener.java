package com.android.gemstone.sdk.offline;

public interface IAdSplashListener extends IAdEventListener {
    /** The splash is over, whether shown or failed: the caller moves on. */
    void onNextStep();
}
