/*
 * Stand-in for Xiaomi's ad SDK (not served by any registry here): one ad of any type. A load
 * with an empty position fails; otherwise the ad is ready. Shown, it presents; a banner stays
 * in its container, every other type closes at once (a video first plays to its end).
 */
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * Loads without any network, unlike the real ad SDK, which fetches an ad: any non-empty position
 * id makes this worker ready, and an empty or null one fails.
 */
class StandInAdWorker implements IAdWorker, IRewardVideoAdWorker {
    private static final String TAG = "MimoSdk";
    static final int VIDEO_IDLE = 0;
    static final int VIDEO_PLAYING = 1;
    static final int VIDEO_COMPLETE = 2;

    private final Context context;
    private final ViewGroup container;
    private final AdType type;
    private MimoAdListener listener;
    private String positionId;
    private boolean ready;
    private int videoStatus = VIDEO_IDLE;
    private View adView;

    StandInAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type, String positionId) {
        this.context = context;
        this.container = container;
        this.listener = listener;
        this.type = type;
        this.positionId = positionId;
    }

    @Override
    public void setListener(MimoRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void load(String positionId) {
        this.positionId = positionId;
        load();
    }

    @Override
    public void load() {
        Log.i(TAG, type + " load " + positionId);
        ready = positionId != null && positionId.length() > 0;
        if (listener == null) {
            return;
        }
        if (ready) {
            listener.onAdLoaded(1);
        } else {
            listener.onAdFailed("no position id");
        }
    }

    @Override
    public void loadAndShow(String positionId) {
        load(positionId);
        if (ready) {
            show();
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void show() {
        if (!ready) {
            Log.i(TAG, type + " show: not ready");
            if (listener != null) {
                listener.onAdFailed("ad not ready");
            }
            return;
        }
        ready = false;
        Log.i(TAG, type + " present " + positionId);
        // Unlike a real ad, which plays over time, presenting happens at once inside show: a
        // banner is only a plain amber View filling its container, other types draw nothing, and a
        // video's start, completion and dismissal all run before show returns.
        if (type == AdType.AD_BANNER) {
            if (container != null && adView == null) {
                adView = new View(context);
                adView.setBackgroundColor(Color.rgb(255, 193, 7));
                container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (listener != null) {
                listener.onAdPresent();
            }
            return;
        }
        if (listener == null) {
            return;
        }
        listener.onAdPresent();
        if (listener instanceof MimoRewardVideoListener) {
            videoStatus = VIDEO_PLAYING;
            ((MimoRewardVideoListener) listener).onVideoStart();
            videoStatus = VIDEO_COMPLETE;
            ((MimoRewardVideoListener) listener).onVideoComplete();
        }
        listener.onAdDismissed();
    }

    @Override
    public int getVideoStatus() {
        return videoStatus;
    }

    @Override
    public void recycle() {
        ready = false;
        if (adView != null) {
            container.removeView(adView);
            adView = null;
        }
    }
}
