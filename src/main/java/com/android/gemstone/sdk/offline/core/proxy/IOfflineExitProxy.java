/*
 * Channel exit flow; its callback says whether the game's exit UI or the channel's exit UI is
 * used.
 */
package com.android.gemstone.sdk.offline.core.proxy;

import android.app.Activity;

public interface IOfflineExitProxy {
    void exitGame(Activity activity, InnerExitCallback callback);

    interface InnerExitCallback {
        void exitWithGameUI();

        void exitByChannelUI(boolean needSelfExitLogic);
    }
}
