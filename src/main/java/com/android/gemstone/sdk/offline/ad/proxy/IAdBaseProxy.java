/*
 * Contract for an ad channel: it is initialised with a callback, hands out one proxy per ad
 * format, and receives the host activity's destroy, resume and pause events.
 */
package com.android.gemstone.sdk.offline.ad.proxy;

import android.app.Activity;

public interface IAdBaseProxy {
    void initAdProxy(Activity activity, IAdInitCallback callback);

    IAdApplicationProxy getAdApplicationProxy();

    IAdBannerProxy getAdBannerProxy();

    IAdSplashProxy getAdSplashProxy();

    IAdRewardVideoProxy getAdRewardVideoProxy();

    IAdInterstitialProxy getAdInterstitialProxy();

    IAdNativeProxy getAdNativeProxy();

    void onBaseDestroy(Activity activity);

    void onBaseResume(Activity activity);

    void onBasePause(Activity activity);

    boolean supportMultiPos(String adType);
}
