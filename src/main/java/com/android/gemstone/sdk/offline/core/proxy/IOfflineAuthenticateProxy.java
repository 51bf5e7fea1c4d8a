/*
 * A channel's real-name authentication, which reports its result code through the nested callback
 * rather than through a return value.
 */
package com.android.gemstone.sdk.offline.core.proxy;

import android.app.Activity;

import com.android.gemstone.sdk.offline.GemOfflineResultCode;

public interface IOfflineAuthenticateProxy {
    void getRealNameAuthenticate(Activity activity, InnerAuthenticateCallback callback);

    interface InnerAuthenticateCallback {
        void authenticateResult(GemOfflineResultCode resultCode);
    }
}
