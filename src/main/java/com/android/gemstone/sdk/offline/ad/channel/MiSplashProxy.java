/*
 * Wraps a Mimo splash ad worker behind IAdSplashProxy and turns its callbacks into
 * IAdSplashListener events. The caller sets the container and listener, then calls createSplash,
 * which builds the worker around that container, then loadSplash, which reads the position id from
 * config and loads and shows in one step. Dismissal and each reported failure end with onNextStep,
 * so the host can move past the splash. onSplashDestroy recycles the worker and drops all
 * references.
 */
package com.android.gemstone.sdk.offline.ad.channel;

import android.app.Activity;
import android.widget.FrameLayout;

import com.android.gemstone.sdk.offline.GemOfflineResultCode;
import com.android.gemstone.sdk.offline.IAdSplashListener;
import com.android.gemstone.sdk.offline.ad.proxy.IAdSplashProxy;
import com.android.gemstone.sdk.offline.utils.ConfigReader;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

import static com.android.gemstone.sdk.offline.ad.channel.MiConstants.MI_CONFIG_NAME;
import static com.android.gemstone.sdk.offline.ad.channel.MiConstants.MI_SPLASH_POS;

class MiSplashProxy implements IAdSplashProxy{
    private final String TAG = "Mi splash";
    private FrameLayout mContainer;
    /**
     * Read when each callback fires rather than captured, so it may be set after createSplash;
     * while it is null, events are dropped.
     */
    private IAdSplashListener mAdListener;
    private IAdWorker mSplash;

    private FrameLayout.LayoutParams mLayoutParams;

    @Override
    public void createSplash(Activity activity) {
        try {
            // mContainer is passed as it is at this moment, so setSplashContainer must run first;
            // a later call does not reach this worker.
            mSplash = AdWorkerFactory.getAdWorker(activity.getApplicationContext(), mContainer, new MimoAdListener() {
                @Override
                public void onAdLoaded(int size) {
                    if (mAdListener != null) {
                        mAdListener.onAdPrepared();
                    }
                }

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
                    // onNextStep follows onAdClosed, so the host moves on only after the splash
                    // has been dismissed.
                    if (mAdListener != null) {
                        mAdListener.onAdClosed();
                        mAdListener.onNextStep();
                    }
                }

                @Override
                public void onAdFailed(String failedMessage) {
                    if (mAdListener != null) {
                        // The SDK message is appended, e.g. "timeout" gives "mi splash failed
                        // timeout".
                        String failedReason = "mi splash failed " + failedMessage;
                        mAdListener.onAdPrepareFailed(GemOfflineResultCode.AD_CHANNEL_ERROR, failedReason);
                        mAdListener.onNextStep();
                    }
                }
            }, AdType.AD_SPLASH);
        } catch (Exception e) {
            // On failure mSplash keeps its previous value, null on a first call, so a following
            // loadSplash does nothing.
            e.printStackTrace();
            if (mAdListener != null) {
                mAdListener.onAdPrepareFailed(GemOfflineResultCode.AD_CHANNEL_ERROR, "create mi splash exception");
                mAdListener.onNextStep();
            }
        }
    }

    @Override
    public void loadSplash(Activity activity) {
        // Without a worker this returns silently and no listener event fires, so the host gets no
        // onNextStep from here.
        if (mSplash != null) {
            // The position id comes from the MI_CONFIG_NAME config under the MI_SPLASH_POS key;
            // loadAndShow both fetches the ad and displays it in the container.
            String posId = ConfigReader.getString(activity.getApplicationContext(), MI_CONFIG_NAME, MI_SPLASH_POS);
            try {
                mSplash.loadAndShow(posId);
            } catch (Exception e) {
                e.printStackTrace();
                if (mAdListener != null) {
                    mAdListener.onAdPrepareFailed(GemOfflineResultCode.AD_CHANNEL_ERROR, "load mi splash exception");
                    mAdListener.onNextStep();
                }
            }
        }
    }

    @Override
    public void setSplashContainer(FrameLayout container, FrameLayout.LayoutParams layoutParams) {
        mContainer = container;
        mLayoutParams = layoutParams;
    }

    @Override
    public void setSplashEventListener(IAdSplashListener adListener) {
        mAdListener = adListener;
    }

    @Override
    public void onSplashDestroy(Activity activity) {
        if (mSplash != null) {
            try {
                // Recycle errors are only printed; the fields below are cleared either way.
                mSplash.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The proxy outlives the activity, so it lets go of the activity's views and listener.
        mSplash = null;
        mContainer = null;
        mAdListener = null;
    }

    @Override
    public void onSplashResume(Activity activity) {

    }

    @Override
    public void onSplashPause(Activity activity) {

    }

    @Override
    public boolean supportManualLoad() {
        return true;
    }
}
