/*
 * Callbacks from a banner, interstitial, video or splash ad to the game.
 */
package com.android.gemstone.sdk.offline;

public interface IAdEventListener {
    void onAdPrepared();

    void onAdPrepareFailed(GemOfflineResultCode resultCode, String msg);

    void onAdClicked();

    void onAdShown();

    void onAdClosed();
}
