/*
 * Routes the host app's ad calls to one channel implementation chosen at run time. The single
 * OfflineAdCtrl instance resolves its proxy from the ADCHANNEL entry of the GemAdConfig
 * configuration the first time onAttachBaseContext or onApplicationCreate runs. After that it
 * forwards initialization, permission, lifecycle and ad-format requests to that proxy. Every
 * forwarding method checks the proxy first, so until a channel is resolved they do nothing or
 * return null or false, except the permission check, which reports true. Launcher handling and
 * permission handling are optional and are detected by testing whether the proxy also implements
 * the matching interface.
 */
package com.android.gemstone.sdk.offline.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.android.gemstone.sdk.offline.IPermissionsResult;
import com.android.gemstone.sdk.offline.ad.proxy.IAdApplicationProxy;
import com.android.gemstone.sdk.offline.ad.proxy.IAdBannerProxy;
import com.android.gemstone.sdk.offline.ad.proxy.IAdBaseProxy;
import com.android.gemstone.sdk.offline.ad.proxy.IAdInitCallback;
import com.android.gemstone.sdk.offline.ad.proxy.IAdInterstitialProxy;
import com.android.gemstone.sdk.offline.ad.proxy.IAdNativeProxy;
import com.android.gemstone.sdk.offline.ad.proxy.IAdRewardVideoProxy;
import com.android.gemstone.sdk.offline.ad.proxy.IAdSplashProxy;
import com.android.gemstone.sdk.offline.core.proxy.IOfflineLauncherProxy;
import com.android.gemstone.sdk.offline.utils.ConfigReader;
import com.android.gemstone.sdk.offline.utils.GemLog;

/**
 * @desc: 广告ctrl类
 */
public class OfflineAdCtrl {
    private final String TAG = "OfflineAdCtrl";
    /**
     * Channel implementation used by every method. It stays null until a channel name from
     * configuration resolves through OfflineAdFactory, and once set it is never replaced.
     */
    private IAdBaseProxy proxy;

    private OfflineAdCtrl() {
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the instance, only on
     * the first call to getOfflineAdCtrl.
     */
    private static class OfflineAdCtrlHolder {
        private static OfflineAdCtrl CTRL = new OfflineAdCtrl();
    }

    public static OfflineAdCtrl getOfflineAdCtrl() {
        return OfflineAdCtrlHolder.CTRL;
    }

    /**
     * 广告application级别的初始化
     *
     * @param application
     */
    public void onApplicationCreate(Application application) {
        // Whichever application callback runs first resolves the channel. If the lookup yields
        // null, the next callback tries again.
        if (proxy == null) {
            proxy = OfflineAdFactory.reflectProxyByName(ConfigReader.getString(application.getApplicationContext(), "GemAdConfig", "ADCHANNEL"));
        }
        if (proxy != null) {
            IAdApplicationProxy adApplicationProxy = proxy.getAdApplicationProxy();
            if (adApplicationProxy != null) {
                adApplicationProxy.onApplicationCreate(application);
            }
        }
    }

    public void onAttachBaseContext(Context context) {
        if (proxy == null) {
            proxy = OfflineAdFactory.reflectProxyByName(ConfigReader.getString(context, "GemAdConfig", "ADCHANNEL"));
        }
        if (proxy != null) {
            IAdApplicationProxy adApplicationProxy = proxy.getAdApplicationProxy();
            if (adApplicationProxy != null) {
                adApplicationProxy.onApplicationAttachBaseContext(context);
            }
        }
    }

    /**
     * This has an effect only after a channel was resolved; otherwise cb is never called, so a
     * caller waiting on it gets no answer.
     */
    public void initAd(Activity activity, IAdInitCallback cb) {
        if (proxy != null) {
            proxy.initAdProxy(activity, cb);
        }
    }

    public void onLauncherCreate(Activity activity, Bundle savedInstanceState) {
        // instanceof is false for a null proxy, so no separate null check is needed before the
        // cast.
        if (proxy instanceof IOfflineLauncherProxy) {
            GemLog.i("onLauncherCreate");
            ((IOfflineLauncherProxy) proxy).onLauncherCreate(activity, savedInstanceState);
        } else {
            GemLog.i("mChannelProxy is not IGemLauncherProxy");
        }
    }

    public void onApiRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (proxy != null && proxy instanceof IPermissionsResult) {
            ((IPermissionsResult) proxy).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Defaults to true when no channel is resolved or the channel does not handle permissions, so
     * callers then proceed as if everything were granted.
     */
    public Boolean checkAndRequestPermissions(Activity activity) {
        if (proxy != null && proxy instanceof IPermissionsResult) {
            return ((IPermissionsResult) proxy).checkAndRequestPermissions(activity);
        }
        return true;
    }

    public void requestPermissions(Activity activity) {
        if (proxy != null && proxy instanceof IPermissionsResult) {
            ((IPermissionsResult) proxy).requestPermissions(activity);
        }
    }

    public void onBasePause(Activity activity) {
        if (proxy != null) {
            proxy.onBasePause(activity);
        }
    }

    public void onBaseResume(Activity activity) {
        if (proxy != null) {
            proxy.onBaseResume(activity);
        }
    }

    public void onBaseDestroy(Activity activity) {
        if (proxy != null) {
            proxy.onBaseDestroy(activity);
        }
    }

    /**
     * The getters below return null both when no channel is resolved and when the channel lacks
     * that format, so callers must check the result before use.
     */
    public IAdBannerProxy getBanner() {
        return proxy == null ? null : proxy.getAdBannerProxy();
    }

    /**
     * 判断是否支持多个广告位
     */
    public boolean supportMultiPos(String adType) {
        return proxy != null && proxy.supportMultiPos(adType);
    }

    public IAdInterstitialProxy getInterstitial() {
        return proxy == null ? null : proxy.getAdInterstitialProxy();
    }

    /**
     * True only if the resolved channel supplies a splash proxy; getAdSplash performs the same
     * lookup and returns it.
     */
    public boolean supportSplash() {
        return proxy != null && proxy.getAdSplashProxy() != null;
    }

    public IAdSplashProxy getAdSplash() {
        return proxy == null ? null : proxy.getAdSplashProxy();
    }

    public IAdRewardVideoProxy getRewardVideo() {
        return proxy == null ? null : proxy.getAdRewardVideoProxy();
    }

    public IAdNativeProxy getNative() {
        return proxy == null ? null : proxy.getAdNativeProxy();
    }

}
