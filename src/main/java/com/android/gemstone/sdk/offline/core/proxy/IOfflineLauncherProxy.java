package com.android.gemstone.sdk.offline.core.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Implemented by a channel itself when it wants the launcher activity's events.
 */
public interface IOfflineLauncherProxy {
    void onLauncherCreate(Activity activity, Bundle savedInstState);

    void onLauncherNewIntent(Intent intent);
}
