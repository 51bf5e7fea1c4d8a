/*
 * Runs the ad factory and the Mi banner, interstitial, reward video and splash proxies under
 * Robolectric against a real activity. Every listener callback is recorded as a string in one
 * list, so each test can compare the exact sequence. The tests cover factory lookup by class name,
 * failure when a position index has no configured id or no container, and failure when the Mimo
 * SDK is initialised with an empty token. That last test restores a token afterwards, so later
 * tests see a working SDK.
 */
package com.android.gemstone.sdk.offline.ad.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.android.gemstone.sdk.offline.GemOfflineResultCode;
import com.android.gemstone.sdk.offline.IAdRewardListener;
import com.android.gemstone.sdk.offline.IAdSplashListener;
import com.android.gemstone.sdk.offline.ad.OfflineAdFactory;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

import gemstone.offline.proxy.ori.demo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The ad channel's choice and the Mi ad proxies' failure paths. */
@RunWith(RobolectricTestRunner.class)
public class MiAdTest {
    /**
     * Each test gets a fresh activity, event list and recorder, because JUnit makes a new instance
     * of the class for every test.
     */
    private final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    private final Recorder recorder = new Recorder();

    @Test
    public void onlyANamedAdChannelClassIsMade() {
        assertTrue(OfflineAdFactory.reflectProxyByName("com.android.gemstone.sdk.offline.ad.channel.MiAd") instanceof MiAd);
        // An empty name is refused before any class lookup.
        assertNull(OfflineAdFactory.reflectProxyByName(""));
        assertNull(OfflineAdFactory.reflectProxyByName("com.example.NoSuchAd"));
        // A class that exists but is not an IAdBaseProxy also gives null, through the asSubclass
        // check.
        assertNull(OfflineAdFactory.reflectProxyByName("java.lang.String"));
    }

    @Test
    public void bannerFailsWithoutPositionIdOrContainer() {
        MiBannerProxy banner = new MiBannerProxy();
        banner.setBannerEventListener(recorder);
        // Index 2 is expected to have no position id and to produce the first recorded failure.
        banner.createBanner(activity, 2);
        // This null container produces the second expected failure once index 1 is created and
        // loaded.
        banner.setBannerContainer(null, null);
        banner.createBanner(activity, 1);
        banner.loadBanner(activity);
        assertEquals(List.of("failed AD_POS_ID_ERROR invalid Ad position ID",
                "failed AD_CHANNEL_ERROR banner container error"), events);
    }

    @Test
    public void interstitialFailsWithoutPositionIdAndIsNeverReady() {
        MiInterstitialProxy interstitial = new MiInterstitialProxy();
        interstitial.setInterstitialEventListener(recorder);
        interstitial.createInterstitial(activity, 2);
        interstitial.loadInterstitial(activity);
        // Showing after a failed create records nothing more, so only one event is expected.
        interstitial.showInterstitial(activity);
        assertEquals(List.of("failed AD_POS_ID_ERROR invalid Ad position ID"), events);
        assertFalse(interstitial.isReady());
    }

    @Test
    public void videoWithoutPositionIdIsNeverReady() {
        MiVideoProxy video = new MiVideoProxy();
        video.setRewardVideoEventListener(recorder);
        video.createRewardVideo(activity, 2);
        video.loadRewardVideo(activity);
        // The video proxy reports nothing at all for a missing position id: the expected event
        // list is empty.
        video.showRewardVideo(activity);
        video.onRewardVideoDestroy(activity);
        assertFalse(video.isReady());
        assertEquals(List.of(), events);
    }

    @Test
    public void sdkRefusalFailsEachAdAndTheSplashStillMovesOn() {
        // Re-initialises the shared SDK with an empty token; the test expects each create to
        // report AD_CHANNEL_ERROR.
        init("");
        try {
            MiBannerProxy banner = new MiBannerProxy();
            banner.setBannerEventListener(recorder);
            banner.setBannerContainer(new FrameLayout(activity), null);
            banner.createBanner(activity, 1);
            MiInterstitialProxy interstitial = new MiInterstitialProxy();
            interstitial.setInterstitialEventListener(recorder);
            interstitial.createInterstitial(activity, 1);
            MiSplashProxy splash = new MiSplashProxy();
            splash.setSplashEventListener(recorder);
            splash.setSplashContainer(new FrameLayout(activity), null);
            splash.createSplash(activity);
            // The splash still sends onNextStep after its failure, so the game is not left
            // waiting.
            splash.loadSplash(activity);
            assertEquals(List.of("failed AD_CHANNEL_ERROR create mi banner exception",
                    "failed AD_CHANNEL_ERROR create mi interstitial exception",
                    "failed AD_CHANNEL_ERROR create mi splash exception", "next step"), events);
        } finally {
            // Runs even if an assertion fails, restoring a non-empty token so the SDK state does
            // not carry into other tests.
            init("demo-mi-ad-app-token");
        }
    }

    private static void init(String token) {
        // Null context and empty listener bodies: only the token differs between the two calls.
        MimoSdk.init(null, "demo-mi-ad-app-id", "demo-mi-ad-app-key", token, new IMimoSdkListener() {
            @Override
            public void onSdkInitSuccess() {
            }

            @Override
            public void onSdkInitFailed() {
            }
        });
    }

    /**
     * One recorder serves all four ad kinds, since it implements both the splash and the reward
     * listener, and these cover the base ad events too.
     */
    private class Recorder implements IAdSplashListener, IAdRewardListener {
        @Override
        public void onNextStep() {
            events.add("next step");
        }

        @Override
        public void onReward() {
            events.add("reward");
        }

        @Override
        public void onAdPrepared() {
            events.add("prepared");
        }

        @Override
        public void onAdPrepareFailed(GemOfflineResultCode resultCode, String msg) {
            events.add("failed " + resultCode + " " + msg);
        }

        @Override
        public void onAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onAdShown() {
            events.add("shown");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }
    }
}
