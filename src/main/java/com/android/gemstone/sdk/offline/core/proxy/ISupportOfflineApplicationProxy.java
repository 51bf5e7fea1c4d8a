package com.android.gemstone.sdk.offline.core.proxy;

import android.content.res.Configuration;

/**
 * A channel that also wants the application's memory and configuration events.
 */
public interface ISupportOfflineApplicationProxy {
    void onLowMemory();

    void onTrimMemory(int level);

    void onConfigurationChanged(Configuration config);
}
