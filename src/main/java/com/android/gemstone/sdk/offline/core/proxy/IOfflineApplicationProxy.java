/*
 * Attach, create and terminate hooks for a pay channel; memory and configuration events are in a
 * separate interface.
 */
package com.android.gemstone.sdk.offline.core.proxy;

import android.app.Application;
import android.content.Context;

public interface IOfflineApplicationProxy {
    void onApplicationAttachBaseContext(Context context);

    void onApplicationCreate(Application app);

    void onApplicationTerminate(Application app);
}
