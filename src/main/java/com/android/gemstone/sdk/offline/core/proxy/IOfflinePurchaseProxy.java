/*
 * A channel's payment: pay gets the payment and the player's role, and answers through the
 * callback, which hands back a payment together with its result code.
 */
package com.android.gemstone.sdk.offline.core.proxy;

import android.app.Activity;

import com.android.gemstone.sdk.offline.GemOfflinePayment;
import com.android.gemstone.sdk.offline.GemOfflineResultCode;
import com.android.gemstone.sdk.offline.GemRoleInfo;

public interface IOfflinePurchaseProxy {
    void pay(Activity activity, GemOfflinePayment payment, GemRoleInfo roleInfo, InnerPurchaseCallback callback);

    interface InnerPurchaseCallback {
        void purchaseResult(GemOfflinePayment payment, GemOfflineResultCode resultCode);
    }
}
