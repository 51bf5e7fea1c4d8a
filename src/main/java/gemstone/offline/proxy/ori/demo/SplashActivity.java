/*
 * Splash screen built on the SDK's splash activity. When the SDK calls splashEnd, it goes straight
 * to MainActivity if the ad SDK offers no splash ad. Otherwise it lays a full-screen container
 * over the current content, hands that container to the splash ad proxy, registers a listener
 * whose onNextStep opens MainActivity, and then creates and loads the ad. The resume, pause and
 * destroy lifecycle calls are passed to the proxy only once it exists.
 */
package gemstone.offline.proxy.ori.demo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.android.gemstone.sdk.offline.GemOfflineAd;
import com.android.gemstone.sdk.offline.GemOfflineResultCode;
import com.android.gemstone.sdk.offline.GemSplashActivity;
import com.android.gemstone.sdk.offline.IAdSplashListener;
import com.android.gemstone.sdk.offline.ad.proxy.IAdSplashProxy;

public class SplashActivity extends GemSplashActivity {
    private final String TAG = "splash activity";

    private static final int REQUEST_PRE_SET = 260;

    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static int REQ_PERMISSION_CODE = 2003;



    private Activity mActivity;

    private GemOfflineAd ad;
    private IAdSplashProxy splash;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        // Called before super.onCreate, because a window feature must be requested before any
        // content is added, and the superclass may add content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mActivity = this;

        Log.d("222","闪屏activity");

    }

    @Override
    public void splashEnd() {
        // The ad api is fetched only here, once the SDK's own splash has ended, not in onCreate.
        ad = GemOfflineAd.getApi();
        if (!ad.supportSplash()) {
            goMainActivity();
            return;
        }
        // The splash ad goes on top of the logo splash; every path of it ends in onNextStep.
        splash = ad.getSplash();
        // addContentView places this container on top of the content that is already shown,
        // filling the window, instead of replacing that content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout container = new FrameLayout(this);
        addContentView(container, params);
        splash.setSplashContainer(container, params);
        splash.setSplashEventListener(new IAdSplashListener() {
            @Override
            public void onNextStep() {
                goMainActivity();
            }

            @Override
            public void onAdPrepared() {
                Log.e(TAG, "splash ad prepared");
            }

            @Override
            public void onAdPrepareFailed(GemOfflineResultCode resultCode, String msg) {
                Log.e(TAG, "splash ad failed " + msg);
            }

            @Override
            public void onAdClicked() {
                Log.e(TAG, "splash ad click");
            }

            @Override
            public void onAdShown() {
                Log.e(TAG, "splash ad shown");
            }

            @Override
            public void onAdClosed() {
                Log.e(TAG, "splash ad close");
            }
        });
        // The container and the listener are set before create and load, so the callbacks raised
        // during loading have a listener to reach.
        splash.createSplash(this);
        splash.loadSplash(this);
    }

    private void goMainActivity() {
        Log.e(TAG, "to main activity");
        Intent mainIntent = new Intent(this, MainActivity.class);
        // Finishing right after starting MainActivity removes the splash from the back stack, so
        // pressing back from the main screen does not return here.
        startActivity(mainIntent);
        this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // splash stays null until splashEnd finds splash ad support, so before that, or when ads
        // are not supported, these lifecycle hooks do nothing beyond the superclass call.
        if (splash != null) {
            splash.onSplashResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (splash != null) {
            splash.onSplashPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "splash destroy");
        if (splash != null) {
            splash.onSplashDestroy(this);
        }
    }
}
