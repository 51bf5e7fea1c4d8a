package com.android.gemstone.sdk.offline.ad;

import com.android.gemstone.sdk.offline.ad.proxy.IAdBaseProxy;
import com.android.gemstone.sdk.offline.utils.GemLog;

/**
 * Makes the ad channel named by the ADCHANNEL setting.
 */
public class OfflineAdFactory {
    private static final String TAG = "OfflineAdFactory";

    /**
     * @return a new instance of the named IAdBaseProxy class, or null when the name is empty or
     * the class can't be made
     */
    public static IAdBaseProxy reflectProxyByName(String className) {
        if (className == null || className.trim().length() == 0) {
            GemLog.d(TAG, "no ad channel");
            return null;
        }
        try {
            return Class.forName(className.trim()).asSubclass(IAdBaseProxy.class).newInstance();
        } catch (Exception | LinkageError e) {
            GemLog.d(TAG, "ad channel " + className + " can't be made: " + e);
            return null;
        }
    }
}
