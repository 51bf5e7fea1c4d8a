/*
 * Connects the Mimo ad SDK to the SDK's channel interfaces, acting as the base proxy, its own
 * application proxy and the permission handler. onApplicationCreate initializes MimoSdk with
 * credentials from GemAdConfig. Later, initAdProxy stores the application context that
 * supportMultiPos uses to read configuration. The format getters call supportMultiPos to choose
 * between a fresh proxy and the shared one in MiProxyHolder. Native ads are not offered, and the
 * lifecycle callbacks do nothing.
 */
package com.android.gemstone.sdk.offline.ad.channel;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.android.gemstone.sdk.offline.GemConstant;
import com.android.gemstone.sdk.offline.IPermissionsResult;
import com.android.gemstone.sdk.offline.ad.proxy.IAdApplicationProxy;
import com.android.gemstone.sdk.offline.ad.proxy.IAdBannerProxy;
import com.android.gemstone.sdk.offline.ad.proxy.IAdBaseProxy;
import com.android.gemstone.sdk.offline.ad.proxy.IAdInitCallback;
import com.android.gemstone.sdk.offline.ad.proxy.IAdInterstitialProxy;
import com.android.gemstone.sdk.offline.ad.proxy.IAdNativeProxy;
import com.android.gemstone.sdk.offline.ad.proxy.IAdRewardVideoProxy;
import com.android.gemstone.sdk.offline.ad.proxy.IAdSplashProxy;
import com.android.gemstone.sdk.offline.utils.ConfigReader;
import com.android.gemstone.sdk.offline.utils.GemLog;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

import static com.android.gemstone.sdk.offline.ad.channel.MiConstants.MI_APP_ID;
import static com.android.gemstone.sdk.offline.ad.channel.MiConstants.MI_APP_KEY;
import static com.android.gemstone.sdk.offline.ad.channel.MiConstants.MI_APP_TOKEN;
import static com.android.gemstone.sdk.offline.ad.channel.MiConstants.MI_BANNER_POS;
import static com.android.gemstone.sdk.offline.ad.channel.MiConstants.MI_CONFIG_NAME;
import static com.android.gemstone.sdk.offline.ad.channel.MiConstants.MI_DEBUG;
import static com.android.gemstone.sdk.offline.ad.channel.MiConstants.MI_INTERSTITIAL_POS;
import static com.android.gemstone.sdk.offline.ad.channel.MiConstants.MI_VIDEO_POS;

/**
 * @desc: mi ad
 */
public class MiAd implements IAdBaseProxy, IAdApplicationProxy, IPermissionsResult {
    private final String TAG = "Mi ad";
    private Context mContext;
    /**
     * Enum singleton, so every MiAd hands out the same shared single-position proxies.
     */
    private final MiProxyHolder HOLDER = MiProxyHolder.MI_PROXY_HOLDER;


    @Override
    public void onApplicationCreate(Application application) {
        String app_id = ConfigReader.getString(application, MI_CONFIG_NAME, MI_APP_ID);
        String app_key = ConfigReader.getString(application, MI_CONFIG_NAME, MI_APP_KEY);
        String app_token = ConfigReader.getString(application, MI_CONFIG_NAME, MI_APP_TOKEN);
        GemLog.d(TAG, "init mi ad ");
        GemLog.d(TAG, "id: " + app_id);
        // The listener only logs the outcome; nothing else in this class waits for or reads it.
        MimoSdk.init(application, app_id, app_key, app_token,
                new IMimoSdkListener() {
                    @Override
                    public void onSdkInitSuccess() {
                        GemLog.d(TAG, "mi ad init done");
                    }

                    @Override
                    public void onSdkInitFailed() {
                        GemLog.d(TAG, "mi ad init failed ");
                    }
                }
        );
        // Only the exact value "true" turns on debug and staging mode; any other value leaves both
        // off.
        if ("true".equals(ConfigReader.getString(application, MI_CONFIG_NAME, MI_DEBUG))) {
            MimoSdk.setDebugOn();
            MimoSdk.setStageOn();
        }
    }

    @Override
    public IAdBannerProxy getAdBannerProxy() {
        // With more than one configured banner position, each call gets a new MiBannerProxy;
        // otherwise every caller shares the holder's instance. Interstitial and video follow the
        // same rule.
        return supportMultiPos(MI_BANNER_POS) ? new MiBannerProxy() : HOLDER.getBannerProxy();
    }

    @Override
    public IAdInterstitialProxy getAdInterstitialProxy() {
        return supportMultiPos(MI_INTERSTITIAL_POS) ?
                new MiInterstitialProxy() : HOLDER.getInterstitialProxy();
    }

    @Override
    public IAdRewardVideoProxy getAdRewardVideoProxy() {
        return supportMultiPos(MI_VIDEO_POS) ? new MiVideoProxy() :
                HOLDER.getVideoProxy();
    }

    @Override
    public IAdSplashProxy getAdSplashProxy() {
        // Splash always comes from the holder, whatever the number of configured positions.
        return HOLDER.getAdSplashProxy();
    }

    @Override
    public IAdNativeProxy getAdNativeProxy() {
        return null;
    }


    @Override
    public void initAdProxy(Activity activity, IAdInitCallback callback) {
        // Keeps the application context for supportMultiPos and reports success at once,
        // independent of the MimoSdk init result.
        mContext = activity.getApplicationContext();
        if (callback != null) {
            callback.initAdSuccess();
        }
    }

    @Override
    public boolean supportMultiPos(String adType) {
        // adType is the config key holding ';'-separated position IDs. For example, "p1;p2" splits
        // into two IDs and returns true, while "p1" or an empty value splits into one element and
        // returns false.
        String rawPos = ConfigReader.getString(mContext, MI_CONFIG_NAME, adType);
        String[] adPosIds = rawPos.split(";");
        return adPosIds != null && adPosIds.length > 1;
    }


    @Override
    public void onApplicationAttachBaseContext(Context context) {

    }


    @Override
    public void onBasePause(Activity activity) {

    }

    @Override
    public void onBaseResume(Activity activity) {

    }

    @Override
    public void onBaseDestroy(Activity activity) {

    }

    @Override
    public IAdApplicationProxy getAdApplicationProxy() {
        // Returning itself routes OfflineAdCtrl's application callbacks to onApplicationCreate and
        // onApplicationAttachBaseContext of this class.
        return this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }

    @Override
    public void requestPermissions(Activity activity) {
        // Requests every entry of PERMISSIONS under GemConstant.REQ_PERMISSION_CODE. A result
        // forwarded through OfflineAdCtrl.onApiRequestPermissionsResult lands in the empty
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity,
                PERMISSIONS,
                GemConstant.REQ_PERMISSION_CODE);
    }

    @Override
    public Boolean checkAndRequestPermissions(Activity activity) {
        // Only checks READ_PHONE_STATE and issues no request; asking is left to
        // requestPermissions.
        String permission = Manifest.permission.READ_PHONE_STATE;
        return hasPermission(activity, permission);
    }

    private boolean hasPermission(Activity activity, String permission) {
        return ActivityCompat.checkSelfPermission(activity, permission) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 集合需要的权限
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };
}
