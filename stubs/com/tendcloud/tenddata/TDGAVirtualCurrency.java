/* Stand-in for TalkingData's game analytics: charges and virtual currency. */
package com.tendcloud.tenddata;

/**
 * Unlike TalkingData's SDK, which reports charges to its service, this stub only writes each
 * charge and reward as a log line.
 */
public class TDGAVirtualCurrency {
    public static void onChargeRequest(String orderId, String iapId, double currencyAmount, String currencyType,
                                       double virtualCurrencyAmount, String paymentType) {
        TalkingDataGA.track("charge request " + orderId + " " + iapId + " " + currencyAmount + " " + currencyType
                + " virtual " + virtualCurrencyAmount + " by " + paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        TalkingDataGA.track("charge success " + orderId);
    }

    public static void onReward(double virtualCurrencyAmount, String reason) {
        TalkingDataGA.track("reward " + virtualCurrencyAmount + " " + reason);
    }
}
