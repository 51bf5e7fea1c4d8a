/*
 * Stand-in for Xiaomi's ad SDK (not served by any registry here): makes ad workers, which
 * need a successful MimoSdk.init first.
 */
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {

    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
        checkReady();
        return new StandInAdWorker(context, container, listener, type, null);
    }

    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String positionId, AdType type) {
        checkReady();
        return new StandInAdWorker(context, null, null, type, positionId);
    }

    private static void checkReady() {
        if (!MimoSdk.isSdkReady()) {
            throw new IllegalStateException("MimoSdk is not initialised");
        }
    }
}
