package com.android.gemstone.sdk.offline.core.proxy;

/**
 * A channel's event reporter; this channel has none.
 */
public interface IOfflineReportProxy {
}
