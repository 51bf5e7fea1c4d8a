/*
 * Routes application lifecycle events to the pay channel control, and for attach and create to the
 * ad control as well, both reached through shared singletons. The two static hooks only run if the
 * game's own Application calls them. The overridden callbacks call super first and then pass the
 * event to the pay channel only.
 */
package com.android.gemstone.sdk.offline;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.android.gemstone.sdk.offline.ad.OfflineAdCtrl;
import com.android.gemstone.sdk.offline.core.OfflineProxyCtrl;

/**
 * The game's Application extends this one and calls the two static hooks from its own
 * attachBaseContext and onCreate; the other application events are handed on from here.
 */
public class GemOfflineApplication extends Application {

    /**
     * The pay channel is called first and ads second; onAttachBaseContext keeps the same order.
     */
    public static void onApplicationCreate(Application application) {
        OfflineProxyCtrl.getProxyControl().onApplicationCreate(application);
        OfflineAdCtrl.getOfflineAdCtrl().onApplicationCreate(application);
    }

    public static void onAttachBaseContext(Context context) {
        OfflineProxyCtrl.getProxyControl().onApplicationAttachBaseContext(context);
        OfflineAdCtrl.getOfflineAdCtrl().onAttachBaseContext(context);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Terminate goes only to the pay channel, not to the ad control.
        OfflineProxyCtrl.getProxyControl().onApplicationTerminate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        OfflineProxyCtrl.getProxyControl().onApplicationLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        OfflineProxyCtrl.getProxyControl().onApplicationTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        OfflineProxyCtrl.getProxyControl().onApplicationConfigurationChanged(newConfig);
    }
}
