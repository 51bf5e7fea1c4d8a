/*
 * Single entry point for the ad features: it holds the OfflineAdCtrl singleton taken at
 * construction and forwards each lifecycle, permission and lookup call to it. Every method checks
 * that the controller is non-null first; without one, void calls do nothing, boolean queries
 * return false and proxy getters return null, so callers must handle null proxies. initAd passes
 * the activity and init callback through unchanged.
 */
package com.android.gemstone.sdk.offline;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.android.gemstone.sdk.offline.ad.OfflineAdCtrl;
import com.android.gemstone.sdk.offline.ad.proxy.IAdBannerProxy;
import com.android.gemstone.sdk.offline.ad.proxy.IAdInitCallback;
import com.android.gemstone.sdk.offline.ad.proxy.IAdInterstitialProxy;
import com.android.gemstone.sdk.offline.ad.proxy.IAdNativeProxy;
import com.android.gemstone.sdk.offline.ad.proxy.IAdRewardVideoProxy;
import com.android.gemstone.sdk.offline.ad.proxy.IAdSplashProxy;

public class GemOfflineAd {
    private final String TAG = "GemOfflineAd";
    private OfflineAdCtrl ctrl;

    private GemOfflineAd() {
        ctrl = OfflineAdCtrl.getOfflineAdCtrl();
    }

    public static GemOfflineAd getApi() {
        return GemOfflineAdHolder.AD;
    }

    public void initAd(Activity activity, IAdInitCallback initCb) {
        if (ctrl != null) {
            ctrl.initAd(activity, initCb);
        }
    }

    public void onApiPause(Activity activity) {
        if (ctrl != null) {
            ctrl.onBasePause(activity);
        }
    }

    public void onApiResume(Activity activity) {
        if (ctrl != null) {
            ctrl.onBaseResume(activity);
        }
    }

    public void onApiDestroy(Activity activity) {
        if (ctrl != null) {
            ctrl.onBaseDestroy(activity);
        }
    }

    public boolean supportMultiPos(String adPos) {
        return ctrl != null ? ctrl.supportMultiPos(adPos) : false;
    }

    public IAdBannerProxy getBanner() {
        return ctrl != null ? ctrl.getBanner() : null;
    }

    public IAdInterstitialProxy getInterstitial() {
        return ctrl != null ? ctrl.getInterstitial() : null;
    }

    public boolean supportSplash() {
        return ctrl != null ? ctrl.supportSplash() : false;
    }

    public IAdSplashProxy getSplash() {
        return ctrl != null ? ctrl.getAdSplash() : null;
    }

    public IAdRewardVideoProxy getRewardVideo() {
        return ctrl != null ? ctrl.getRewardVideo() : null;
    }

    public IAdNativeProxy getNative() {
        return ctrl != null ? ctrl.getNative() : null;
    }

    public void onApiRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (ctrl != null) {
            ctrl.onApiRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The JVM creates the instance only when getApi first touches this holder class, and class
     * initialization runs once, so every caller shares one GemOfflineAd.
     */
    private static class GemOfflineAdHolder {
        private static GemOfflineAd AD = new GemOfflineAd();
    }
}
