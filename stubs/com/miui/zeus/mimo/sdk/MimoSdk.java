/*
 * Stand-in for Xiaomi's ad SDK (not served by any registry here): only the members this
 * project calls. init succeeds when app id, key and token are all given.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.Log;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

public class MimoSdk {
    private static final String TAG = "MimoSdk";
    private static volatile boolean ready = false;

    public static void init(Context context, String appId, String appKey, String appToken, IMimoSdkListener listener) {
        ready = !isEmpty(appId) && !isEmpty(appKey) && !isEmpty(appToken);
        Log.i(TAG, "init " + appId + (ready ? " done" : " failed: app id, key and token are needed"));
        if (ready) {
            listener.onSdkInitSuccess();
        } else {
            listener.onSdkInitFailed();
        }
    }

    /** True after a successful init: ad workers can be made. */
    public static boolean isSdkReady() {
        return ready;
    }

    public static void setDebugOn() {
        Log.i(TAG, "debug on");
    }

    public static void setStageOn() {
        Log.i(TAG, "stage on");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
