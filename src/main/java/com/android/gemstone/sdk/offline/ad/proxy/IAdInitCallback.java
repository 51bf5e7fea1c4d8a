/*
 * Receives the success or failure of an ad channel's initialisation.
 */
package com.android.gemstone.sdk.offline.ad.proxy;

public interface IAdInitCallback {
    void initAdSuccess();
    void iniAdFailed();
}
