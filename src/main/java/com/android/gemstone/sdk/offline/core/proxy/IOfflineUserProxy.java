/*
 * A channel's login and logout; both report through the same callback, which takes a result code
 * and a GemLoginInfo.
 */
package com.android.gemstone.sdk.offline.core.proxy;

import android.app.Activity;

import com.android.gemstone.sdk.offline.GemLoginInfo;
import com.android.gemstone.sdk.offline.GemOfflineResultCode;

public interface IOfflineUserProxy {
    void login(Activity activity, int platform, InnerUserCallback callback);

    void logout(Activity activity, InnerUserCallback callback);

    interface InnerUserCallback {
        void loginResult(GemOfflineResultCode resultCode, GemLoginInfo userInfo);
    }
}
