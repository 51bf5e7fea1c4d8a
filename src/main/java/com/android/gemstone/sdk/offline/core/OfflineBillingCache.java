package com.android.gemstone.sdk.offline.core;

import android.content.Context;

import com.android.gemstone.sdk.offline.utils.ConfigReader;

import java.util.Properties;

/**
 * Game billing index (GemOffline001 ...) to channel billing index, from
 * assets/GemBillingConfig.properties, kept in memory.
 */
public class OfflineBillingCache {
    private static final String BILLING_CONFIG = "GemBillingConfig";
    private Properties billing = new Properties();

    public interface ICacheListener {
        void cacheDone();
    }

    public void cacheConfig(Context context, ICacheListener listener) {
        billing = ConfigReader.read(context, BILLING_CONFIG);
        listener.cacheDone();
    }

    /**
     * @return the channel billing index, or null for an index with no entry
     */
    public String getChannelBillingIndex(String gemBillingIndex) {
        return gemBillingIndex == null ? null : billing.getProperty(gemBillingIndex);
    }
}
