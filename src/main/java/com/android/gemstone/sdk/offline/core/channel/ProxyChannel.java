/*
 * Enum whose single constant MI holds one MIChannel, created when the enum loads and returned by
 * getProxyChannel as the base proxy.
 */
package com.android.gemstone.sdk.offline.core.channel;

import com.android.gemstone.sdk.offline.core.proxy.IOfflineBaseProxy;

public enum ProxyChannel {
	MI(new MIChannel());

	private IOfflineBaseProxy proxyChannel;
	public IOfflineBaseProxy getProxyChannel(){
		return proxyChannel;
	}
	ProxyChannel(IOfflineBaseProxy proxyChannel){
		this.proxyChannel = proxyChannel;
	}
}
