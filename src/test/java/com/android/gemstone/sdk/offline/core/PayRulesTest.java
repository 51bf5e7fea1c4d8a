/*
 * Checks how a GemOfflinePayment becomes a purchase request to the pay SDK. Each case fills in a
 * payment, passes it to GemOfflineApi.pay with a MainActivity as the host, and taps the first pay
 * method through Host.choosePayMethod. It then returns the last line logged under "HyDJ", which
 * records the purchase that was made. Every result code the pay callback reports is appended to
 * one list, so a test can check the answer to its most recent payment.
 */
package com.android.gemstone.sdk.offline.core;

import static gemstone.offline.proxy.ori.demo.Host.choosePayMethod;
import static gemstone.offline.proxy.ori.demo.Host.lastLog;
import static org.junit.Assert.assertEquals;

import com.android.gemstone.sdk.offline.GemOfflineApi;
import com.android.gemstone.sdk.offline.GemOfflinePayment;
import com.android.gemstone.sdk.offline.GemOfflineResultCode;
import com.android.gemstone.sdk.offline.GemRoleInfo;

import gemstone.offline.proxy.ori.demo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** How a game's payment becomes the pay SDK's purchase on this channel. */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {
    /**
     * Built and set up once for each test, so the host activity is already resumed when pay shows
     * its method dialog.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * Filled by the pay callbacks in order; the last entry is the answer to the most recent pay
     * call.
     */
    private final List<GemOfflineResultCode> results = new ArrayList<>();

    @Test
    public void mappedIndexPaysItsChargeCodeRepeatableOrNot() {
        // An index that has a charge code pays that code, and canRepeat picks between
        // RepeatPurchase and UnrepeatPurchase.
        assertEquals("aliPay RepeatPurchase{cpOrderId=o1, chargeCode=demo_charge_002}", purchase("GemOffline002", 600, true));
        assertEquals("aliPay UnrepeatPurchase{cpOrderId=o1, chargeCode=demo_charge_002}", purchase("GemOffline002", 600, false));
    }

    @Test
    public void unmappedIndexPaysAFlexibleFeeInYuanOfAtLeastOne() {
        // Cents are turned into whole yuan with a floor of one: 1 cent gives feeValue=1, while 600
        // cents gives 6.
        assertEquals("aliPay FeePurchase{cpOrderId=o1, feeValue=1, displayName=item}", purchase("GemOffline012", 1, true));
        assertEquals("aliPay FeePurchase{cpOrderId=o1, feeValue=6, displayName=item}", purchase("GemOffline012", 600, true));
        // A null index falls to a fee purchase as well, and 100 cents gives 1 yuan.
        assertEquals("aliPay FeePurchase{cpOrderId=o1, feeValue=1, displayName=item}", purchase(null, 100, false));
        // The SDK is not set to answer paid here, so the callback ends with PAY_FAILED.
        assertEquals(GemOfflineResultCode.PAY_FAILED, results.get(results.size() - 1));
    }

    @Test
    public void noPaymentFailsAsErrorPayment() {
        GemOfflineApi.getGemOfflineApi().pay(main, null, new GemRoleInfo(), (payment, code) -> results.add(code));
        // The callback runs before pay returns, with no dialog shown, so the first result is
        // already present.
        assertEquals(GemOfflineResultCode.PAY_FAILED_ERROR_PAYMENT, results.get(0));
    }

    private String purchase(String gemIndex, int cents, boolean canRepeat) {
        GemOfflinePayment payment = new GemOfflinePayment();
        payment.setGemBillingIndex(gemIndex);
        payment.setOrderID("o1");
        payment.setProductName("item");
        payment.setAmountByCent(cents);
        payment.setCanRepeat(canRepeat);
        GemOfflineApi.getGemOfflineApi().pay(main, payment, new GemRoleInfo(), (p, code) -> results.add(code));
        // Index 0 is the aliPay row, which is why every expected line starts with "aliPay".
        choosePayMethod(0);
        return lastLog("HyDJ");
    }
}
