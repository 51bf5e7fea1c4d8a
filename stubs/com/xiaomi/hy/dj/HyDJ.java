/*
 * Stand-in for Xiaomi's pay SDK (not served by any registry here): only the members this
 * project calls. It answers unpaid: a payment succeeds only after a completed init and a
 * test's own call to setAnswerPaid(true).
 */
package com.xiaomi.hy.dj;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.xiaomi.hy.dj.purchase.Purchase;

/**
 * Unlike Xiaomi's pay SDK, which opens a payment screen, aliPay and wxPay here ignore the activity
 * and answer through the callback before returning; a complete order after init still gets
 * onError(-3) until setAnswerPaid(true).
 */
public class HyDJ {
    private static final String TAG = "HyDJ";
    private static final int ERROR_NOT_INITIALISED = -1;
    private static final int ERROR_BAD_PURCHASE = -2;
    private static final int ERROR_UNPAID = -3;

    private static final HyDJ INSTANCE = new HyDJ();
    private volatile boolean initialised = false;
    private volatile boolean answerPaid = false;

    public static void init(Application app, String appId, String appKey, InitCallback callback) {
        INSTANCE.initialised = appId != null && appId.length() > 0 && appKey != null && appKey.length() > 0;
        Log.i(TAG, "init " + appId + (INSTANCE.initialised ? " completed" : " failed"));
        if (INSTANCE.initialised) {
            callback.onInitCompleted();
        } else {
            callback.onInitFail("app id and key are needed");
        }
    }

    public static HyDJ getInstance() {
        return INSTANCE;
    }

    /** For tests only: whether the next payments are paid. */
    public void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public void onMainActivityCreate(Activity activity) {
        Log.i(TAG, "main activity " + activity.getLocalClassName());
    }

    public void onTerminate(Application app) {
        Log.i(TAG, "terminate");
        initialised = false;
    }

    public void aliPay(Activity activity, Purchase purchase, PayResultCallback callback) {
        pay("aliPay", purchase, callback);
    }

    public void wxPay(Activity activity, Purchase purchase, PayResultCallback callback) {
        pay("wxPay", purchase, callback);
    }

    private void pay(String way, Purchase purchase, PayResultCallback callback) {
        Log.i(TAG, way + " " + purchase);
        if (!initialised) {
            callback.onError(ERROR_NOT_INITIALISED, "pay SDK not initialised");
        } else if (purchase == null || !purchase.isComplete()) {
            callback.onError(ERROR_BAD_PURCHASE, "incomplete purchase " + purchase);
        } else if (!answerPaid) {
            callback.onError(ERROR_UNPAID, "not paid");
        } else {
            callback.onSuccess(purchase.getCpOrderId());
        }
    }
}
