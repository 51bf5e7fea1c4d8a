/*
 * Demo screen that starts the offline ad API and builds interstitial, rewarded video, native and
 * banner ads once start-up succeeds, then drives them from five buttons. Each proxy field stays
 * null until its create method gets a proxy from the API, so every later use, from clicks to
 * lifecycle callbacks, checks for null first. Native ads arrive through a listener that fills the
 * list with a DemoNativeAdapter. The banner lives in a separate window added through the
 * WindowManager and removed in onDestroy. Lifecycle callbacks go to the proxies and the API
 * object, and permission results go to the API object.
 */
package gemstone.offline.proxy.ori.demo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.gemstone.sdk.offline.GemNativeAd;
import com.android.gemstone.sdk.offline.GemOfflineAd;
import com.android.gemstone.sdk.offline.GemOfflineResultCode;
import com.android.gemstone.sdk.offline.IAdEventListener;
import com.android.gemstone.sdk.offline.IAdNativeListener;
import com.android.gemstone.sdk.offline.IAdRewardListener;
import com.android.gemstone.sdk.offline.ad.proxy.IAdBannerProxy;
import com.android.gemstone.sdk.offline.ad.proxy.IAdInitCallback;
import com.android.gemstone.sdk.offline.ad.proxy.IAdInterstitialProxy;
import com.android.gemstone.sdk.offline.ad.proxy.IAdNativeProxy;
import com.android.gemstone.sdk.offline.ad.proxy.IAdRewardVideoProxy;

import java.util.List;

public class AdActivity extends Activity implements View.OnClickListener {

    /**
     * Entry point to the SDK, set in onCreate before anything else uses it; it also gets the
     * lifecycle and permission callbacks.
     */
    private GemOfflineAd ad;
    private Button load_ins;
    private Button show_ins;
    private Button load_video;
    private Button show_video;
    private Button load_native;
    private FrameLayout banner_container;

    /**
     * Each of these stays null until its create method runs after a successful start-up and the
     * API returns a proxy.
     */
    private IAdInterstitialProxy interstitial;
    private IAdRewardVideoProxy video;
    private IAdNativeProxy nativeAd;
    private IAdBannerProxy banner;
    private ListView native_list;
    /**
     * Window-level container for the banner; it is added in createBanner and removed in onDestroy.
     */
    private RelativeLayout bannerContainer;

    /**
     * Set only when a banner exists, which is the same condition onDestroy checks before removing
     * the container.
     */
    private ViewManager mWindowManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, or Android rejects the
        // request, so this comes ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The layout is looked up by name at runtime rather than through R; getIdentifier returns
        // 0 when no resource has that name.
        setContentView(getResources().getIdentifier("demo_ad", "layout", getPackageName()));

        // Views and click listeners are set up before the SDK starts, so native_list already
        // exists when native material arrives.
        inflateView();
        ad = GemOfflineAd.getApi();
        // All four proxies are built only from the success callback, so until it fires every
        // button press finds a null proxy and does nothing.
        ad.initAd(this, new IAdInitCallback() {

            @Override
            public void initAdSuccess() {
                createInterstitial();
                createVideo();
                createNative();
                createBanner();
            }

            // On failure nothing is created and every proxy field stays null.
            @Override
            public void iniAdFailed() {
            }
        });
    }

    /**
     * Gets the native proxy, attaches its listener, then starts the first request; with no proxy
     * the method does nothing.
     */
    private void createNative() {
        nativeAd = ad.getNative();
        if (nativeAd != null) {

            nativeAd.setNativeEventListener(new IAdNativeListener() {

                @Override
                public void onMaterialPrepared(List<GemNativeAd> adInfos) {
                    // Each delivered batch gets a fresh adapter, which replaces whatever rows the
                    // list showed before.
                    native_list.setAdapter(new DemoNativeAdapter(AdActivity.this, adInfos));
                    native_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The adapter's getItem returns the GemNativeAd for that row, so the
                            // cast holds.
                            GemNativeAd gemNativeAd = (GemNativeAd) native_list.getAdapter().getItem(position);
                            // Only render type 2 ads have their click passed on here; render type
                            // 1 rows register their own views inside the adapter.
                            if (gemNativeAd.getRenderType() == 2) {
                                Log.e("nativeAd", "show report");
                                gemNativeAd.clickAdManual(view);
                            }
                        }
                    });
                }

                @Override
                public void onAdPrepared() {
                    Log.e("nativeAd", "nativeAd prepared");
                }

                @Override
                public void onAdPrepareFailed(GemOfflineResultCode resultCode, String msg) {
                    Log.e("nativeAd", "nativeAd failed " + msg);
                }

                @Override
                public void onAdAnalyzeFailed(String msg) {
                    Log.e("nativeAd", "nativeAd analyze failed " + msg);
                }
            });

            // Runs after the listener is attached; the load button later repeats the request
            // through loadNative with the same second argument.
            nativeAd.createNative(this, 1);
        }
    }

    /**
     * Same pattern as the native ad: get the proxy, attach the listener, then call
     * createRewardVideo.
     */
    private void createVideo() {
        video = ad.getRewardVideo();
        if (video != null) {
            video.setRewardVideoEventListener(new IAdRewardListener() {

                @Override
                public void onReward() {
                    Log.e("222", "video reward");
                }

                @Override
                public void onAdPrepared() {
                    Log.e("222", "video prepared");
                }

                @Override
                public void onAdPrepareFailed(GemOfflineResultCode resultCode, String msg) {
                    Log.e("222", "video failed " + msg);
                }

                @Override
                public void onAdClicked() {
                    Log.e("222", "video click");
                }

                @Override
                public void onAdShown() {
                    Log.e("222", "video shown");
                }

                // Closing reloads at once, without the supportManualLoad check that the load
                // button applies.
                @Override
                public void onAdClosed() {
                    Log.e("222", "video close");
                    // 视频关闭后再次加载视频广告
                    video.loadRewardVideo(AdActivity.this);
                }
            });

            video.createRewardVideo(this, 1);
        }
    }

    /**
     * Gets the interstitial proxy and logs it, including when it is null; if present, it attaches
     * the listener before createInterstitial.
     */
    private void createInterstitial() {
        Log.d("222", "createInterstitial");
        interstitial = ad.getInterstitial();

        Log.d("222", "interstitial->" + interstitial);

        if (interstitial != null) {
            interstitial.setInterstitialEventListener(new IAdEventListener() {

                @Override
                public void onAdPrepared() {
                    Log.e("222", "interstitial prepared");
                }

                @Override
                public void onAdPrepareFailed(GemOfflineResultCode resultCode, String msg) {
                    Log.e("222", "interstitial failed " + msg);
                }

                @Override
                public void onAdClicked() {
                    Log.e("222", "interstitial click");
                }

                @Override
                public void onAdShown() {
                    Log.e("222", "interstitial shown");
                }

                // Closing reloads at once, without the supportManualLoad check that the load
                // button applies.
                @Override
                public void onAdClosed() {
                    Log.e("222", "interstitial close");
                    // 插屏广告关闭后再次加载插屏广告
                    interstitial.loadInterstitial(AdActivity.this);
                }
            });

            interstitial.createInterstitial(this, 1);

            Log.d("222", "createInterstitial");
        }
    }

    /**
     * Builds a bottom-centred window that cannot take focus, hands it to the banner proxy, and
     * preloads when manual loading is supported.
     */
    private void createBanner() {
        banner = ad.getBanner();

        if (banner != null) {

            bannerContainer = new RelativeLayout(this);

            // Display size comes from the default display of the window service; the banner spans
            // the full width.
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

            // 横幅高度取屏幕短边的 3/20，贴底居中显示
            int width = dm.widthPixels;
            // Multiplying before dividing keeps integer precision: on a 1080 by 1920 display the
            // shorter side is 1080, and 3240 / 20 gives 162 pixels; a 720 short side gives 108.
            int height = Math.min(width, dm.heightPixels) * 3 / 20;
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
            // FLAG_NOT_FOCUSABLE keeps key input going to the activity window under the banner.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            // Stored so that onDestroy removes the container from the same window manager it was
            // added to.
            mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // The container is attached as a separate window before the banner gets it, and the
            // banner receives the same params; onDestroy removes the window.
            mWindowManager.addView(bannerContainer, layoutParams);

            banner.setBannerContainer(bannerContainer, layoutParams);

            banner.setBannerEventListener(new IAdEventListener() {

                @Override
                public void onAdPrepared() {
                    Log.e("banner", "banner prepared");
                }

                @Override
                public void onAdPrepareFailed(GemOfflineResultCode resultCode, String msg) {
                    Log.e("banner", "banner failed " + msg);
                }

                @Override
                public void onAdClicked() {
                    Log.e("banner", "banner click");
                }

                @Override
                public void onAdShown() {
                    Log.e("banner", "banner shown");
                }

                @Override
                public void onAdClosed() {
                    Log.e("banner", "banner close");
                }
            });

            banner.createBanner(this, 1);

            // 支持手动加载时预加载广告
            if (banner.supportManualLoad()) {
                banner.loadBanner(this);
            }
        }
    }

    /**
     * Finds the five buttons, all sharing this activity as click listener, plus the banner frame
     * and the native list.
     */
    private void inflateView() {
        load_ins = findViewById(R.id.demo_load_ins);
        load_ins.setOnClickListener(this);
        show_ins = findViewById(R.id.demo_show_ins);
        show_ins.setOnClickListener(this);
        load_video = findViewById(R.id.demo_load_video);
        load_video.setOnClickListener(this);
        show_video = findViewById(R.id.demo_show_video);
        show_video.setOnClickListener(this);
        load_native = findViewById(R.id.demo_load_native);
        load_native.setOnClickListener(this);

        banner_container = findViewById(R.id.demo_banner_container);
        // The list id is resolved by name, the same way as the layout in onCreate.
        native_list = findViewById(getResources().getIdentifier("demo_native_list", "id", getPackageName()));
    }

    @Override
    public void onClick(View v) {
        // Load buttons act only when the proxy supports manual loading, and show buttons only when
        // isReady reports a loaded ad; with a null proxy any press does nothing.
        switch (v.getId()) {
            case R.id.demo_load_ins:
                if (interstitial != null && interstitial.supportManualLoad()) {
                    interstitial.loadInterstitial(this);
                }
                break;
            case R.id.demo_show_ins:
                if (interstitial != null && interstitial.isReady()) {
                    interstitial.showInterstitial(this);
                }
                break;
            case R.id.demo_load_video:
                if (video != null && video.supportManualLoad()) {
                    video.loadRewardVideo(this);
                }
                break;
            case R.id.demo_show_video:
                if (video != null && video.isReady()) {
                    video.showRewardVideo(this);
                }
                break;
            case R.id.demo_load_native:
                if (nativeAd != null) {
                    // There is no supportManualLoad check here; each press repeats the native
                    // request, and the new batch replaces the list adapter through
                    // onMaterialPrepared.
                    nativeAd.loadNative(this, 1);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // The proxies are told first and the API object last; onPause uses the same order.
        super.onResume();
        if (banner != null) {
            banner.onBannerResume(this);
        }
        if (interstitial != null) {
            interstitial.onInterstitialResume(this);
        }
        if (video != null) {
            video.onRewardVideoResume(this);
        }
        if (ad != null) {
            ad.onApiResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (banner != null) {
            banner.onBannerPause(this);
        }
        if (interstitial != null) {
            interstitial.onInterstitialPause(this);
        }
        if (video != null) {
            video.onRewardVideoPause(this);
        }
        if (ad != null) {
            ad.onApiPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        // removeView runs only when banner is set, which is exactly when createBanner added the
        // container, so each removal matches an earlier add.
        super.onDestroy();
        Log.e("ad", "ad destroy");
        if (banner != null) {
            banner.onBannerDestroy(this);
            mWindowManager.removeView(bannerContainer);
        }
        if (interstitial != null) {
            interstitial.onInterstitialDestroy(this);
        }
        if (video != null) {
            video.onRewardVideoDestroy(this);
        }
        if (ad != null) {
            ad.onApiDestroy(this);
        }
        if (nativeAd != null) {
            nativeAd.onNativeDestroy(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode , @NonNull String[] permissions ,
            @NonNull int[] grantResults) {
        // The SDK sees the result before the framework's own handler.
        ad.onApiRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
