/*
 * Gives back the payment object together with the purchase's result code.
 */
package com.android.gemstone.sdk.offline;

public interface IPurchaseListener {
    void purchaseResult(GemOfflinePayment payment, GemOfflineResultCode code);
}
