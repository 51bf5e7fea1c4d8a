/*
 * A single enum constant keeps one shared proxy for each Mimo ad format, created once when the
 * enum class initializes. MiAd returns these instances whenever only one position is configured
 * for a format, and there is no native proxy.
 */
package com.android.gemstone.sdk.offline.ad.channel;

import com.android.gemstone.sdk.offline.ad.proxy.IAdBannerProxy;
import com.android.gemstone.sdk.offline.ad.proxy.IAdInterstitialProxy;
import com.android.gemstone.sdk.offline.ad.proxy.IAdNativeProxy;
import com.android.gemstone.sdk.offline.ad.proxy.IAdRewardVideoProxy;
import com.android.gemstone.sdk.offline.ad.proxy.IAdSplashProxy;

/**
 * @desc: 构想多個广告代理类
 */
public enum MiProxyHolder {
    /**
     * Arguments follow the five-argument constructor's order: splash, native (null here), banner,
     * interstitial, video.
     */
    MI_PROXY_HOLDER(new MiSplashProxy(),
            null,
            new MiBannerProxy(),
            new MiInterstitialProxy(),
            new MiVideoProxy());
    private IAdSplashProxy splashProxy;
    private IAdNativeProxy nativeProxy;
    private IAdBannerProxy bannerProxy;
    private IAdInterstitialProxy interstitialProxy;
    private IAdRewardVideoProxy videoProxy;

    /**
     * Leaves every proxy null; the only constant uses the other constructor.
     */
    MiProxyHolder() {
    }

    MiProxyHolder(IAdSplashProxy splashProxy, IAdNativeProxy nativeProxy, IAdBannerProxy bannerProxy, IAdInterstitialProxy interstitialProxy, IAdRewardVideoProxy videoProxy) {
        this.splashProxy = splashProxy;
        this.nativeProxy = nativeProxy;
        this.bannerProxy = bannerProxy;
        this.interstitialProxy = interstitialProxy;
        this.videoProxy = videoProxy;
    }


    /**
     * Getters return the stored instances themselves, so all callers share their state.
     */
    public IAdSplashProxy getAdSplashProxy() {
        return splashProxy;
    }

    public IAdNativeProxy getAdNativeProxy() {
        return nativeProxy;
    }

    public IAdBannerProxy getBannerProxy() {
        return bannerProxy;
    }

    public IAdInterstitialProxy getInterstitialProxy() {
        return interstitialProxy;
    }

    public IAdRewardVideoProxy getVideoProxy() {
        return videoProxy;
    }
}
