/*
 * Reports one order's check result, keyed by the order's id.
 */
package com.android.gemstone.sdk.offline;

public interface ICheckOrderListener {
    void onCheckResult(String orderId, GemOfflineResultCode code);
}
