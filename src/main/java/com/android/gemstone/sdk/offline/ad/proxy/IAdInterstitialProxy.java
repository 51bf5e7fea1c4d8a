/*
 * Interstitial ad of a channel: created for a position index, loaded, queried with isReady, shown,
 * and fed the activity's pause, resume and destroy events, with its events going to one listener.
 */
package com.android.gemstone.sdk.offline.ad.proxy;

import android.app.Activity;

import com.android.gemstone.sdk.offline.IAdEventListener;

public interface IAdInterstitialProxy {
    void createInterstitial(Activity activity, int adId);

    void loadInterstitial(Activity activity);

    void setInterstitialEventListener(IAdEventListener listener);

    boolean isReady();

    void showInterstitial(Activity activity);

    void onInterstitialPause(Activity activity);

    void onInterstitialResume(Activity activity);

    void onInterstitialDestroy(Activity activity);

    boolean supportManualLoad();
}
