/*
 * Each feature getter hands the SDK a channel-specific proxy. The other methods mirror the main
 * activity's lifecycle, so the channel sees initialisation, pause, resume, stop, restart, new
 * intents, results and destroy.
 */
package com.android.gemstone.sdk.offline.core.proxy;

import android.app.Activity;
import android.content.Intent;

/**
 * A pay channel: its features (null when it has none) and the main activity's events.
 */
public interface IOfflineBaseProxy {
    String getChannelProxyInfo();

    IOfflineApplicationProxy getApplicationProxy();

    IOfflinePurchaseProxy getPurchaseProxy();

    IOfflineAuthenticateProxy getAuthenticateProxy();

    IOfflineUserProxy getUserProxy();

    IOfflineReportProxy getReportProxy();

    IOfflineExitProxy getExitProxy();

    void initializeGameProxy(Activity activity);

    void onActivityDestroy(Activity activity);

    void onActivityNewIntent(Activity activity, Intent newIntent);

    void onActivityPause(Activity activity);

    void onActivityRestart(Activity activity);

    /**
     * Passes activity results on, so that a channel can receive the outcome of screens it started.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onActivityResume(Activity activity);

    void onActivityStop(Activity activity);
}
