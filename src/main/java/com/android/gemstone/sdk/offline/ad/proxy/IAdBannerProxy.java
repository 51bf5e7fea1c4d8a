/*
 * Banner ad of a channel: created for a position index, given a container and a listener, loaded,
 * and fed the activity's pause, resume and destroy events.
 */
package com.android.gemstone.sdk.offline.ad.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.android.gemstone.sdk.offline.IAdEventListener;

public interface IAdBannerProxy {
    void createBanner(Activity activity, int adId);

    void setBannerContainer(ViewGroup container, ViewGroup.LayoutParams params);

    void loadBanner(Activity activity);

    void setBannerEventListener(IAdEventListener listener);

    void onBannerPause(Activity activity);

    void onBannerResume(Activity activity);

    void onBannerDestroy(Activity activity);

    boolean supportManualLoad();
}
