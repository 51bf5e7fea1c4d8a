package com.android.gemstone.sdk.offline.core;

import com.android.gemstone.sdk.offline.core.channel.ProxyChannel;
import com.android.gemstone.sdk.offline.core.proxy.IOfflineBaseProxy;

/**
 * Hands out the proxy of the one pay channel this build carries.
 */
public class OfflineProxyFactory {

    public static IOfflineBaseProxy getChannelProxy() {
        return ProxyChannel.MI.getProxyChannel();
    }
}
