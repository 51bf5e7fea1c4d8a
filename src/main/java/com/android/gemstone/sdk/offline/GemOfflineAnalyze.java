/*
 * Forwards the game's lifecycle, mission, purchase, currency and item events to TalkingData's game
 * analytics through one shared instance. initializeAnalyzer must run first so that the library has
 * its app id and channel. onGameLogin then sets the account that onLevelUp needs, and a level
 * reported before that is logged and dropped. Most methods pass their arguments straight through;
 * customEvent and onUseVirtualCurrency instead build a map of values and send it as a plain event.
 */
package com.android.gemstone.sdk.offline;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.android.gemstone.sdk.offline.utils.GemLog;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

/**
 * Game analytics over TalkingData's game analytics. The app id and channel come from the
 * manifest's meta-data TD_APP_ID and channel.
 */
public class GemOfflineAnalyze {
    private static final String TAG = "GemOfflineAnalyze";
    private static final GemOfflineAnalyze ANALYZER = new GemOfflineAnalyze();
    /**
     * Set by onGameLogin and null until then, which is how onLevelUp detects a call that comes too
     * early.
     */
    private TDGAAccount account;

    private GemOfflineAnalyze() {
    }

    public static GemOfflineAnalyze getAnalyzer() {
        return ANALYZER;
    }

    public void initializeAnalyzer(Activity activity) {
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            // A manifest with no meta-data gives a null bundle; the empty bundle makes both
            // lookups return null instead of throwing.
            Bundle metaData = info.metaData != null ? info.metaData : new Bundle();
            TalkingDataGA.init(activity.getApplicationContext(), metaData.getString("TD_APP_ID"), metaData.getString("channel"));
        } catch (PackageManager.NameNotFoundException e) {
            // The error is only logged, so if the package lookup fails the library is never
            // initialised.
            GemLog.d(TAG, "no package info " + e.getMessage());
        }
    }

    public void onActivityResume(Activity activity) {
        TalkingDataGA.onResume(activity);
    }

    public void onActivityPause(Activity activity) {
        TalkingDataGA.onPause(activity);
    }

    public void customEvent(String eventId, String eventName, String eventValue, Map<String, Object> extra) {
        // Copies extra so the caller's map is never changed; name and value then overwrite any
        // keys of the same name it held.
        Map<String, Object> values = extra == null ? new HashMap<String, Object>() : new HashMap<>(extra);
        values.put("name", eventName);
        values.put("value", eventValue);
        TalkingDataGA.onEvent(eventId, values);
    }

    /** The account is this device's Android id. */
    public void onGameLogin(Activity activity) {
        // Each call replaces the stored account, so later level changes go to the most recent
        // login.
        account = TDGAAccount.setAccount(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public void onLevelUp(int level) {
        if (account == null) {
            GemLog.d(TAG, "level up before game login");
            return;
        }
        account.setLevel(level);
    }

    public void onMissionBegin(String missionId) {
        TDGAMission.onBegin(missionId);
    }

    public void onMissionCompleted(String missionId) {
        TDGAMission.onCompleted(missionId);
    }

    public void onMissionFailed(String missionId, String cause) {
        TDGAMission.onFailed(missionId, cause);
    }

    public void onPurchase(String orderId, String item, double amount, String currencyType, double virtualAmount) {
        // amount is the real-money price exactly as the caller gives it; StatisticsTalkingData
        // passes it in yuan, converted from cents.
        TDGAVirtualCurrency.onChargeRequest(orderId, item, amount, currencyType, virtualAmount, "offline");
    }

    public void onPurchaseSuccess(String orderId) {
        TDGAVirtualCurrency.onChargeSuccess(orderId);
    }

    public void onPurchaseVirtualItem(String item, int number, double price) {
        TDGAItem.onPurchase(item, number, price);
    }

    public void onRewardVirtualCurrency(String currencyName, double amount, String reason, double balance) {
        // The balance is not sent, and the currency name is folded into the reason text: currency
        // gold with reason quest gives "gold: quest".
        TDGAVirtualCurrency.onReward(amount, currencyName + ": " + reason);
    }

    public void onUseVirtualCurrency(String currencyName, double amount, String reason, double balance) {
        // Sent as a custom event rather than a currency call, so all four values, balance
        // included, reach the analytics.
        Map<String, Object> values = new HashMap<>();
        values.put("currency", currencyName);
        values.put("amount", amount);
        values.put("reason", reason);
        values.put("balance", balance);
        TalkingDataGA.onEvent("useVirtualCurrency", values);
    }

    public void onUseVirtualItem(String item, int number) {
        TDGAItem.onUse(item, number);
    }

    public void onGameExit(Activity activity) {
        // Exit is reported as a custom event with an empty value map.
        TalkingDataGA.onEvent("gameExit", new HashMap<String, Object>());
    }
}
