/* Stand-in for TalkingData's game analytics: virtual items. */
package com.tendcloud.tenddata;

/**
 * Unlike TalkingData's SDK, purchases and uses here only become log lines.
 */
public class TDGAItem {
    public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        TalkingDataGA.track("item purchase " + item + " x" + itemNumber + " at " + priceInVirtualCurrency);
    }

    public static void onUse(String item, int itemNumber) {
        TalkingDataGA.track("item use " + item + " x" + itemNumber);
    }
}
