/*
 * Permission contract for the controllers; GemSplashActivity treats a true check result as ready
 * and otherwise calls requestPermissions.
 */
package com.android.gemstone.sdk.offline;

import android.app.Activity;
import android.support.annotation.NonNull;

public interface IPermissionsResult {

    Boolean checkAndRequestPermissions(Activity activity);

    void requestPermissions(Activity activity);

    void onRequestPermissionsResult (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
