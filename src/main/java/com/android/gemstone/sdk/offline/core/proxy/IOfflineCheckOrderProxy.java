package com.android.gemstone.sdk.offline.core.proxy;

import android.app.Activity;

import com.android.gemstone.sdk.offline.GemCheckOrder;
import com.android.gemstone.sdk.offline.GemOfflineResultCode;

/**
 * Implemented by a channel itself when it can check orders.
 */
public interface IOfflineCheckOrderProxy {
    void checkPayment(Activity activity, GemCheckOrder checkOrder, InnerCheckOrderListener listener);

    interface InnerCheckOrderListener {
        void onCheckResult(String billingIndex, GemOfflineResultCode resultCode);
    }
}
