/*
 * Shows a Mimo banner inside a host-supplied container and translates Mimo ad events into the
 * SDK's IAdEventListener calls. Callers first set the container and listener. They then call
 * createBanner to resolve the position ID and build the ad worker, loadBanner to fetch and display
 * it, and onBannerDestroy to release the worker. Each failure before display is reported through
 * onAdPrepareFailed with a result code and a message.
 */
package com.android.gemstone.sdk.offline.ad.channel;

import android.app.Activity;
import android.view.ViewGroup;

import com.android.gemstone.sdk.offline.GemOfflineResultCode;
import com.android.gemstone.sdk.offline.IAdEventListener;
import com.android.gemstone.sdk.offline.ad.proxy.IAdBannerProxy;
import com.android.gemstone.sdk.offline.utils.ConfigReader;
import com.android.gemstone.sdk.offline.utils.GemLog;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

import static com.android.gemstone.sdk.offline.ad.channel.MiConstants.MI_BANNER_POS;
import static com.android.gemstone.sdk.offline.ad.channel.MiConstants.MI_CONFIG_NAME;

/**
 * @desc: mi banner ad
 */
class MiBannerProxy implements IAdBannerProxy {
    private final String TAG = "Mi banner";
    /**
     * Created by createBanner and left unchanged if creation fails; while it is null, loadBanner
     * does nothing.
     */
    private IAdWorker mBannerAd;
    /**
     * Read when each event fires rather than captured at creation, so a listener set later still
     * gets Mimo events. It must be set before createBanner to hear that method's own failures.
     */
    private IAdEventListener mAdListener;
    /**
     * Must be set through setBannerContainer before createBanner, because the worker renders into
     * it.
     */
    private ViewGroup mContainer;
    private ViewGroup.LayoutParams mLayoutParams;
    private String banner_pos;

    @Override
    public void createBanner(Activity activity, int adId) {
        // Resolves the position ID for adId from the POS_BANNER entry; a null or empty result is
        // reported as AD_POS_ID_ERROR.
        banner_pos = ConfigReader.getAdPosID(activity.getApplicationContext(),
                MI_CONFIG_NAME, MI_BANNER_POS, adId);

        // The failure branches are checked in this order: invalid position ID, missing container,
        // then an exception from the factory. Each one ends the call without creating a worker.
        if (banner_pos != null && banner_pos.length() > 0) {
            if (mContainer != null) {
                try {
                    mBannerAd = AdWorkerFactory.getAdWorker(activity,
                            mContainer,
                            new MimoAdListener() {
                                @Override
                                public void onStimulateSuccess() {

                                }

                                @Override
                                public void onAdPresent() {
                                    if (mAdListener != null) {
                                        mAdListener.onAdShown();
                                    }

                                }

                                @Override
                                public void onAdClick() {
                                    if (mAdListener != null) {
                                        mAdListener.onAdClicked();
                                    }

                                }

                                @Override
                                public void onAdDismissed() {
                                    if (mAdListener != null) {
                                        mAdListener.onAdClosed();
                                    }

                                }

                                @Override
                                public void onAdFailed(String failedMessage) {
                                    if (mAdListener != null) {
                                        String message = "mi banner failed " + failedMessage;
                                        mAdListener.onAdPrepareFailed(GemOfflineResultCode.AD_CHANNEL_ERROR, message);
                                    }

                                }

                                // size is ignored; any successful load is reported as prepared.
                                @Override
                                public void onAdLoaded(int size) {
                                    if (mAdListener != null) {
                                        mAdListener.onAdPrepared();
                                    }

                                }
                            },
                            AdType.AD_BANNER);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mAdListener != null) {
                        mAdListener.onAdPrepareFailed(GemOfflineResultCode.AD_CHANNEL_ERROR, "create mi banner exception");
                    }
                }
            } else {
                if (mAdListener != null) {
                    mAdListener.onAdPrepareFailed(GemOfflineResultCode.AD_CHANNEL_ERROR, "banner container error");
                }
            }
        } else {
            if (mAdListener != null) {
                mAdListener.onAdPrepareFailed(GemOfflineResultCode.AD_POS_ID_ERROR, "invalid Ad position ID");
            }
        }
    }

    @Override
    public void setBannerContainer(ViewGroup container, ViewGroup.LayoutParams params) {
        mContainer = container;
        mLayoutParams = params;
    }

    @Override
    public void loadBanner(Activity activity) {

        // banner_pos is the value saved by the last createBanner, so this call must follow a
        // successful createBanner.
        GemLog.d(TAG, "load banner " + banner_pos);
        if (mBannerAd != null) {
            try {
                // loadAndShow fetches and displays the banner in one step, and its results come
                // back through the MimoAdListener above.
                mBannerAd.loadAndShow(banner_pos);
            } catch (Exception e) {
                e.printStackTrace();
                if (mAdListener != null) {
                    mAdListener.onAdPrepareFailed(GemOfflineResultCode.AD_CHANNEL_ERROR, "load mi banner exception");
                }
            }
        }
    }

    @Override
    public void setBannerEventListener(IAdEventListener listener) {
        mAdListener = listener;
    }

    @Override
    public void onBannerPause(Activity activity) {

    }

    @Override
    public void onBannerResume(Activity activity) {

    }

    @Override
    public void onBannerDestroy(Activity activity) {
        // Exceptions from recycle are only printed, so teardown does not throw to the caller.
        if (mBannerAd != null) {
            try {
                mBannerAd.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unconditionally true; in this class, loading happens only when loadBanner is called.
     */
    @Override
    public boolean supportManualLoad() {
        return true;
    }
}
