/*
 * Native ad of a channel; unlike the other formats, loadNative takes the position index again, and
 * results reach an IAdNativeListener.
 */
package com.android.gemstone.sdk.offline.ad.proxy;

import android.app.Activity;

import com.android.gemstone.sdk.offline.IAdNativeListener;

public interface IAdNativeProxy {
    void setNativeEventListener(IAdNativeListener listener);

    void createNative(Activity activity, int adId);

    void loadNative(Activity activity, int adId);

    void onNativeDestroy(Activity activity);
}
