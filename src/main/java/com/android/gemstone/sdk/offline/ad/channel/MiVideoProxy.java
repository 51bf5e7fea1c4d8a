/*
 * Wraps a Mimo rewarded-video worker behind IAdRewardVideoProxy, with loading and showing as
 * separate steps. createRewardVideo picks a position id by index from config and builds a worker
 * that shares one listener object. loadRewardVideo starts the fetch, isReady tells when the video
 * can play, and showRewardVideo plays it. The shared listener logs each SDK event and forwards it
 * to the current IAdRewardListener, granting the reward only when the video completes.
 */
package com.android.gemstone.sdk.offline.ad.channel;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.android.gemstone.sdk.offline.GemOfflineResultCode;
import com.android.gemstone.sdk.offline.IAdRewardListener;
import com.android.gemstone.sdk.offline.ad.proxy.IAdRewardVideoProxy;
import com.android.gemstone.sdk.offline.utils.ConfigReader;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

import static com.android.gemstone.sdk.offline.ad.channel.MiConstants.MI_CONFIG_NAME;
import static com.android.gemstone.sdk.offline.ad.channel.MiConstants.MI_VIDEO_POS;

/**
 * Mimo rewarded-video channel. Unlike the splash proxy, failures here never call onNextStep; load
 * errors are only printed.
 */
public class MiVideoProxy implements IAdRewardVideoProxy {
    /**
     * Replaced by each successful createRewardVideo; every method and callback works on whichever
     * worker is held at that moment.
     */
    private IRewardVideoAdWorker adWorker;

    private IAdRewardListener mIAdRewardListener;
    private static final String TAG = "222";

    /**
     * One listener object per proxy, attached to every worker this proxy creates; it reads
     * mIAdRewardListener at call time, so the listener may be set before or after creation.
     */
    private MimoRewardVideoListener mimoRewardVideoListener =
            new MimoRewardVideoListener() {

                @Override
                public void onVideoStart() {
                    Log.d(TAG, "onVideoStart status = " + adWorker.getVideoStatus());
                }

                @Override
                public void onVideoPause() {
                    Log.d(TAG, "onVideoPause status = " + adWorker.getVideoStatus());
                }

                @Override
                public void onVideoComplete() {
                    // The reward comes only from completion; a video dismissed before the end
                    // reaches onAdClosed without onReward.
                    Log.d(TAG, "onVideoComplete status = " + adWorker.getVideoStatus());
                    if (mIAdRewardListener != null) {
                        mIAdRewardListener.onReward();
                    }
                }

                @Override
                public void onAdPresent() {
                    Log.d(TAG, "onAdPresent isReady = " + adWorker.isReady());
                    if (mIAdRewardListener != null){
                        mIAdRewardListener.onAdShown();
                    }
                }

                @Override
                public void onAdClick() {
                    Log.d(TAG, "onAdClick");
                    if (mIAdRewardListener != null){
                        mIAdRewardListener.onAdClicked();
                    }
                }

                @Override
                public void onAdDismissed() {
                    Log.d(TAG, "onAdDismissed");
                    if (mIAdRewardListener != null){
                        mIAdRewardListener.onAdClosed();
                    }
                }

                @Override
                public void onAdFailed(String msg) {
                    Log.d(TAG, "onAdFailed isReady = " + adWorker.isReady() + " msg: " + msg);
                    if (mIAdRewardListener != null){
                        // The SDK message is passed on unchanged, with no channel prefix.
                        mIAdRewardListener.onAdPrepareFailed(GemOfflineResultCode.AD_CHANNEL_ERROR, msg);
                    }
                }

                @Override
                public void onAdLoaded(int size) {
                    Log.d(TAG, "onAdLoaded isReady = " + adWorker.isReady() + " size: " + size);
                    if (mIAdRewardListener != null){
                        mIAdRewardListener.onAdPrepared();
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    Log.d(TAG, "onStimulateSuccess");
                }
            };


    @Override
    public void createRewardVideo(Activity activity, int adId) {
        // adId picks one id from the POS_VIDEO list. A null or empty id skips creation and leaves
        // adWorker as it was.
        String videoPos = ConfigReader.getAdPosID(activity.getApplicationContext(), MI_CONFIG_NAME, MI_VIDEO_POS, adId);
        Log.d(TAG, "videoPos:" + videoPos);
        if (!TextUtils.isEmpty(videoPos)){
            try{
                // The worker is built with the application context, not the activity.
                adWorker = AdWorkerFactory.getRewardVideoAdWorker(activity.getApplicationContext(), videoPos, AdType.AD_REWARDED_VIDEO);
                adWorker.setListener(mimoRewardVideoListener);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadRewardVideo(Activity activity) {
        Log.e(TAG, "loadRewardVideo");
        try {
            if (adWorker!= null){
                // The outcome arrives later through onAdLoaded or onAdFailed; an exception here is
                // only printed, so no failure event fires.
                adWorker.load();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setRewardVideoEventListener(IAdRewardListener adListener) {
        mIAdRewardListener = adListener;
    }

    @Override
    public boolean isReady() {
        // False until a worker exists and the SDK reports it as loaded.
        return adWorker != null && adWorker.isReady();
    }

    @Override
    public void showRewardVideo(Activity activity) {
        Log.e(TAG, "showRewardVideo");
        try {
            if (adWorker!= null){
                // Showing without a worker does nothing.
                adWorker.show();
            }
        }catch (Exception e){
            e.printStackTrace();
            if (mIAdRewardListener != null){
                // A show exception is reported as a prepare failure with a fixed message.
                mIAdRewardListener.onAdPrepareFailed(GemOfflineResultCode.AD_CHANNEL_ERROR, "mi video show exception");
            }
        }
    }

    @Override
    public void onRewardVideoDestroy(Activity activity) {
        try {
            Log.e(TAG, "destroy");
            // With no worker created, the NullPointerException lands in the catch and is only
            // logged; adWorker and the listener are kept.
            adWorker.recycle();
        }catch (Exception e) {
            Log.e(TAG, "onDestroy");
        }
    }

    @Override
    public void onRewardVideoResume(Activity activity) {

    }

    @Override
    public void onRewardVideoPause(Activity activity) {

    }

    @Override
    public boolean supportManualLoad() {
        return true;
    }
}
