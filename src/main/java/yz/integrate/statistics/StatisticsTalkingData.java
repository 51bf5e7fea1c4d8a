package yz.integrate.statistics;

import android.app.Activity;

import com.android.gemstone.sdk.offline.GemOfflineAnalyze;

/**
 * The game's statistics, handed on to TalkingData's game analytics through the SDK's analyzer.
 */
public class StatisticsTalkingData {
    private static Activity s_aty = null;

    public static void init(Activity aty) {
        s_aty = aty;
        GemOfflineAnalyze.getAnalyzer().initializeAnalyzer(aty);
    }

    public static void onResume() {
        if (s_aty != null) GemOfflineAnalyze.getAnalyzer().onActivityResume(s_aty);
    }

    public static void onPause() {
        if (s_aty != null) GemOfflineAnalyze.getAnalyzer().onActivityPause(s_aty);
    }

    /** The price is in cents; the analytics take yuan. */
    public static void onChargeRequest(String orderId, String payKey, int price, String currencyType) {
        GemOfflineAnalyze.getAnalyzer().onPurchase(orderId, payKey, price / 100.0, currencyType, 0);
    }

    public static void onChargeSuccess(String orderId) {
        GemOfflineAnalyze.getAnalyzer().onPurchaseSuccess(orderId);
    }
}
