/*
 * Runs a Mimo interstitial ad and relays its events to the SDK's IAdEventListener. Unlike the
 * banner, loading and showing are separate steps. createInterstitial resolves the position ID and
 * builds a worker over the activity's window decor view. loadInterstitial fetches the ad, isReady
 * reports whether it can be shown, and showInterstitial displays it. onInterstitialDestroy
 * recycles the worker. SDK exceptions are caught everywhere, and outside isReady and destroy they
 * are reported as AD_CHANNEL_ERROR.
 */
package com.android.gemstone.sdk.offline.ad.channel;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.android.gemstone.sdk.offline.GemOfflineResultCode;
import com.android.gemstone.sdk.offline.IAdEventListener;
import com.android.gemstone.sdk.offline.ad.proxy.IAdInterstitialProxy;
import com.android.gemstone.sdk.offline.utils.ConfigReader;
import com.android.gemstone.sdk.offline.utils.GemLog;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

import static com.android.gemstone.sdk.offline.ad.channel.MiConstants.MI_CONFIG_NAME;
import static com.android.gemstone.sdk.offline.ad.channel.MiConstants.MI_INTERSTITIAL_POS;

/**
 * @desc: mi adv.
 */
class MiInterstitialProxy implements IAdInterstitialProxy {

    private final String TAG = "222";
    /**
     * Null until createInterstitial succeeds; while it is null, load and show do nothing and
     * isReady returns false.
     */
    private IAdWorker mAdInterstitial;
    /**
     * The anonymous MimoAdListener looks this up when each event fires, so replacing it redirects
     * later events.
     */
    private IAdEventListener mAdListener;
    private String interstitial_pos;


    @Override
    public void createInterstitial(Activity activity, int adId) {
        // A null or empty position ID skips worker creation and is reported as AD_POS_ID_ERROR.
        interstitial_pos = ConfigReader.getAdPosID(activity.getApplicationContext(),
                MI_CONFIG_NAME, MI_INTERSTITIAL_POS, adId);
        GemLog.d(TAG, "mi interstitial create " + interstitial_pos);
        if (interstitial_pos != null && interstitial_pos.length() > 0) {
            try {
                // The worker is built on the application context with the window's decor view as
                // its parent, so no container has to be set beforehand.
                mAdInterstitial = AdWorkerFactory.getAdWorker(activity.getApplicationContext(),
                        (ViewGroup) activity.getWindow().getDecorView(),
                        new MimoAdListener() {
                            @Override
                            public void onStimulateSuccess() {
                                Log.d(TAG, "onStimulateSuccess");
                            }

                            // Forwarded to the listener as onAdShown.
                            @Override
                            public void onAdPresent() {
                                Log.d(TAG, "mi interstitial prepared");
                                if (mAdListener != null) {
                                    mAdListener.onAdShown();
                                }
                            }

                            @Override
                            public void onAdClick() {
                                Log.d(TAG, "onAdClick");
                                if (mAdListener != null) {
                                    mAdListener.onAdClicked();
                                }
                            }

                            @Override
                            public void onAdDismissed() {
                                Log.d(TAG, "onAdDismissed");
                                if (mAdListener != null) {
                                    mAdListener.onAdClosed();
                                }
                            }

                            // SDK load or display failures arrive here and are passed on with "mi
                            // interstitial failed " prefixed to the SDK message.
                            @Override
                            public void onAdFailed(String failedMessage) {
                                Log.d(TAG, "mi interstitial prepare failed " + failedMessage);
                                if (mAdListener != null) {
                                    String message = "mi interstitial failed " + failedMessage;
                                    mAdListener.onAdPrepareFailed(GemOfflineResultCode.AD_CHANNEL_ERROR, message);
                                }
                            }

                            // size is not used; any load counts as prepared, which signals that
                            // showInterstitial can follow.
                            @Override
                            public void onAdLoaded(int size) {
                                Log.d(TAG, "onAdLoaded");
                                if (mAdListener != null) {
                                    mAdListener.onAdPrepared();
                                }
                            }
                        },
                        AdType.AD_INTERSTITIAL);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "Exception" + e.getMessage());
                if (mAdListener != null) {
                    mAdListener.onAdPrepareFailed(GemOfflineResultCode.AD_CHANNEL_ERROR, "create mi interstitial exception");
                }
            }
        } else {
            if (mAdListener != null) {
                mAdListener.onAdPrepareFailed(GemOfflineResultCode.AD_POS_ID_ERROR, "invalid Ad position ID");
            }
        }
    }

    @Override
    public void loadInterstitial(Activity activity) {

        if (mAdInterstitial != null) {
            try {
                Log.e(TAG, "loadInterstitial");
                // Uses the position saved by the last createInterstitial. Unlike the banner, this
                // only loads; display waits for showInterstitial.
                mAdInterstitial.load(interstitial_pos);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "loadInterstitial->Exception：" + e.getMessage());
                if (mAdListener != null) {
                    mAdListener.onAdPrepareFailed(GemOfflineResultCode.AD_CHANNEL_ERROR, "mi interstitial load exception");
                }
            }
        }

    }

    @Override
    public void setInterstitialEventListener(IAdEventListener listener) {
        mAdListener = listener;
    }

    @Override
    public boolean isReady() {
        // An SDK exception counts as not ready, so callers can poll this before showing without
        // handling errors.
        try {
            return mAdInterstitial != null && mAdInterstitial.isReady();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void showInterstitial(Activity activity) {

        Log.e(TAG, "showInterstitial");
        if (mAdInterstitial != null) {
            try {
                // isReady is not consulted here, so the order of calls is up to the caller. An
                // exception thrown by show is still reported through onAdPrepareFailed.
                mAdInterstitial.show();
            } catch (Exception e) {
                e.printStackTrace();
                if (mAdListener != null) {
                    mAdListener.onAdPrepareFailed(GemOfflineResultCode.AD_CHANNEL_ERROR, "mi interstitial show exception");
                }
            }
        }
    }

    @Override
    public void onInterstitialPause(Activity activity) {

    }

    @Override
    public void onInterstitialResume(Activity activity) {

    }

    @Override
    public void onInterstitialDestroy(Activity activity) {
        // Exceptions from recycle are printed and swallowed, so teardown does not throw to the
        // caller.
        if (mAdInterstitial != null) {
            try {
                mAdInterstitial.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always true; loading happens only through loadInterstitial.
     */
    @Override
    public boolean supportManualLoad() {
        return true;
    }
}
