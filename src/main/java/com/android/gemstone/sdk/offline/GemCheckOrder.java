package com.android.gemstone.sdk.offline;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The one shared list of order ids waiting for the channel's order check.
 */
public class GemCheckOrder {
    private static final GemCheckOrder INSTANCE = new GemCheckOrder();
    private final Set<String> orderIds = new LinkedHashSet<>();

    private GemCheckOrder() {
    }

    public static GemCheckOrder getInstances() {
        return INSTANCE;
    }

    public synchronized void addCheckOrderItem(String orderId) {
        orderIds.add(orderId);
    }

    public synchronized void removeCheckOrderItem(String orderId) {
        orderIds.remove(orderId);
    }
}
