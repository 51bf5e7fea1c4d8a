/*
 * Splash ad of a channel: unlike the other formats, createSplash takes no position index; it is
 * given a FrameLayout container, a listener, and pause, resume and destroy events.
 */
package com.android.gemstone.sdk.offline.ad.proxy;

import android.app.Activity;
import android.widget.FrameLayout;

import com.android.gemstone.sdk.offline.IAdSplashListener;

public interface IAdSplashProxy {
    void createSplash(Activity activity);

    void loadSplash(Activity activity);

    void setSplashContainer(FrameLayout container, FrameLayout.LayoutParams layoutParams);

    void setSplashEventListener(IAdSplashListener adListener);

    void onSplashDestroy(Activity activity);

    void onSplashResume(Activity activity);

    void onSplashPause(Activity activity);

    boolean supportManualLoad();
}
