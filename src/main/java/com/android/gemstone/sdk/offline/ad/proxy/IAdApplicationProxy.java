package com.android.gemstone.sdk.offline.ad.proxy;

import android.app.Application;
import android.content.Context;

/**
 * Application-level hooks of an ad channel.
 */
public interface IAdApplicationProxy {
    void onApplicationCreate(Application application);

    void onApplicationAttachBaseContext(Context context);
}
