/*
 * Starts MyActivity as Unity would, then makes the static PayProxy calls a game script makes and
 * checks what they leave behind: "HyDJ" purchase log lines, messages logged under "Unity", and
 * orders in the "order" shared preferences. Before each test, reflection clears MyActivity's
 * static _myActivity so the new activity counts as the first one. After each test, the pay SDK is
 * set back to answering unpaid. The ad failure cases null private SDK fields through swap and put
 * the old values back in finally blocks, so later tests see working ads.
 */
package com.milebex.flyman;

import static gemstone.offline.proxy.ori.demo.Host.choosePayMethod;
import static gemstone.offline.proxy.ori.demo.Host.idle;
import static gemstone.offline.proxy.ori.demo.Host.lastLog;
import static gemstone.offline.proxy.ori.demo.Host.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.gemstone.sdk.offline.GemOfflineAd;
import com.android.gemstone.sdk.offline.ad.proxy.IAdInterstitialProxy;
import com.android.gemstone.sdk.offline.ad.proxy.IAdRewardVideoProxy;
import com.android.gemstone.sdk.offline.ad.OfflineAdCtrl;
import com.xiaomi.hy.dj.HyDJ;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;

import yz.integrate.pay.PayProxy;

/** The game's jobs: MyActivity as Unity starts it, then the PayProxy calls of its scripts. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Kept so a test can drive the activity through pause, stop and destroy.
     */
    private ActivityController<MyActivity> controller;
    private MyActivity game;

    @Before
    public void startGame() throws Exception {
        // one process a game run: a fresh test is a fresh process, so the first instance is new
        Field first = MyActivity.class.getDeclaredField("_myActivity");
        first.setAccessible(true);
        // The field is static, so its owner argument is null. Without this reset, an activity left
        // over from an earlier test would make this one finish as a second instance.
        first.set(null, null);
        controller = Robolectric.buildActivity(MyActivity.class).setup();
        game = controller.get();
    }

    @After
    public void unpaid() {
        // The paid answer is held on the HyDJ singleton, so a test that turns it on would
        // otherwise change the outcome of later tests.
        HyDJ.getInstance().setAnswerPaid(false);
    }

    @Test
    public void gameStartInitsSdkAdsAndStatisticsAndASecondInstanceFinishes() {
        assertTrue(logs("HyDJ").contains("main activity com.milebex.flyman.MyActivity"));
        assertTrue(GemOfflineAd.getApi().getRewardVideo().isReady());
        assertTrue(GemOfflineAd.getApi().getInterstitial().isReady());
        assertTrue(logs("TalkingData").contains("init demo-td-app-id channel xiaomi"));
        assertTrue(logs("TalkingData").contains("resume com.milebex.flyman.MyActivity"));
        assertFalse(game.isFinishing());

        // Only created, not resumed, while the first instance is still alive; that is enough for
        // it to finish itself.
        MyActivity second = Robolectric.buildActivity(MyActivity.class).create().get();
        assertTrue(second.isFinishing());

        // Destroying the first instance frees the slot, so the next activity built is not treated
        // as a second instance.
        controller.pause().stop().destroy();
        assertFalse(Robolectric.buildActivity(MyActivity.class).setup().get().isFinishing());
    }

    @Test
    public void payKeepsTheOrderUntilAnsweredThenTellsUnity() {
        // Code "1" and 600 cents; the order is stored under the game's code "1" until a final
        // answer arrives.
        PayProxy.Pay("1", 600);
        assertEquals(1, orders().size());
        assertTrue(orders().containsValue("1"));
        // With the unpaid answer, choosing aliPay reports PayFailed to Unity, and the order is
        // still removed.
        choosePayMethod(0);
        assertEquals("JavaEventListener.PayFailed()", lastUnityMessage());
        assertTrue(orders().isEmpty());

        HyDJ.getInstance().setAnswerPaid(true);
        PayProxy.Pay("12", 600);
        // Index 1 is the wxPay row; code "12" is paid as a FeePurchase, and with the paid answer
        // Unity gets PaySucceed.
        choosePayMethod(1);
        assertTrue(lastLog("HyDJ").startsWith("wxPay FeePurchase{"));
        assertEquals("JavaEventListener.PaySucceed()", lastUnityMessage());
        assertTrue(orders().isEmpty());
    }

    @Test
    public void payWithAnUnknownCodeStillPaysWithEmptyItemFields() {
        PayProxy.Pay("99", 600);
        choosePayMethod(0);
        // An unknown code still pays: the order id is a 21-digit number, 600 cents becomes
        // feeValue=6, and the display name is empty.
        assertTrue(lastLog("HyDJ").matches("aliPay FeePurchase\\{cpOrderId=\\d{21}, feeValue=6, displayName=\\}"));
        assertEquals("JavaEventListener.PayFailed()", lastUnityMessage());
    }

    @Test
    public void reOrderLogsInThenDropsEveryStoredOrderAsCheckIsUnsupported() {
        PayProxy.Pay("1", 600);
        PayProxy.Pay("2", 600);
        assertEquals(2, orders().size());
        // reOrder first tries a login, which this channel rejects as unsupported, and the stored
        // orders are dropped without being checked.
        PayProxy.reOrder();
        assertTrue(logs("SDKLOG").contains("login result USER_LOGIN_UNSUPPORTED"));
        assertTrue(orders().isEmpty());
    }

    @Test
    public void videoRewardTellsUnityTheIdAndNoVideoOrNoReadyVideoTellsFailure() throws Exception {
        PayProxy.showVideoAD(3);
        assertEquals("JavaEventListener.VideoSucceed(3)", lastUnityMessage());
        assertTrue(GemOfflineAd.getApi().getRewardVideo().isReady());

        // With no ad channel proxy, showVideoAD reports failure with the id it was given.
        Object channel = swap(OfflineAdCtrl.getOfflineAdCtrl(), "proxy", null);
        try {
            PayProxy.showVideoAD(4);
            assertEquals("JavaEventListener.VideoFailed(4)", lastUnityMessage());
        } finally {
            swap(OfflineAdCtrl.getOfflineAdCtrl(), "proxy", channel);
        }

        // the ad SDK made no video, as when its init failed: the video is never ready
        IAdRewardVideoProxy video = GemOfflineAd.getApi().getRewardVideo();
        // A null adWorker makes the video not ready, so the show fails and reports VideoFailed(5).
        Object worker = swap(video, "adWorker", null);
        try {
            PayProxy.showVideoAD(5);
            assertEquals("JavaEventListener.VideoFailed(5)", lastUnityMessage());
        } finally {
            swap(video, "adWorker", worker);
        }
    }

    @Test
    public void interstitialShowTellsUnityAndReloadsAndNoReadyOneTellsFailure() throws Exception {
        PayProxy.showInterstitialAD();
        assertEquals("JavaEventListener.InterstitialSucceed()", lastUnityMessage());
        IAdInterstitialProxy interstitial = GemOfflineAd.getApi().getInterstitial();
        assertTrue(interstitial.isReady());

        // A null mAdInterstitial means the interstitial is not ready, so Unity gets
        // InterstitialFailed.
        Object worker = swap(interstitial, "mAdInterstitial", null);
        try {
            PayProxy.showInterstitialAD();
            assertEquals("JavaEventListener.InterstitialFailed()", lastUnityMessage());
        } finally {
            swap(interstitial, "mAdInterstitial", worker);
        }
    }

    @Test
    public void exitFinishesTheGame() {
        PayProxy.Exit();
        // The check follows idle() so that any work Exit queued on the main looper has run.
        idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void simOperatorChannelAndVersionCode() {
        // Read before any subscriber id is set; the result is the literal "Unkown".
        assertEquals("Unkown", PayProxy.GetSimOpName());
        TelephonyManager telephony = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        // Each case pairs a subscriber id with the expected name: ids starting 46000 give YD,
        // 46006 give LT, 46011 give DX, and others give Unkown. c[0] serves as the failure message
        // for its case.
        String[][] cases = {{"460001234567890", "YD"}, {"460061234567890", "LT"}, {"460111234567890", "DX"},
                {"310260000000000", "Unkown"}};
        for (String[] c : cases) {
            shadowOf(telephony).setSubscriberId(c[0]);
            assertEquals(c[0], c[1], PayProxy.GetSimOpName());
        }
        assertEquals("xiaomi", PayProxy.GetChannel());
        assertEquals(1, PayProxy.GetVerCode());
    }

    private Map<String, ?> orders() {
        // The same "order" preferences file, in private mode, that the game's pay flow writes
        // orders to.
        return game.getSharedPreferences("order", 0).getAll();
    }

    /** Sets a private field of the SDK's and returns what it held. */
    private static Object swap(Object owner, String name, Object value) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so the name must be declared
        // there and not on a superclass.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(owner);
        field.set(owner, value);
        return old;
    }

    private static String lastUnityMessage() {
        return lastLog("Unity");
    }
}
