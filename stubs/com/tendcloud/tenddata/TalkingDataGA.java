/*
 * Stand-in for TalkingData's game analytics (not served by any registry here): only the
 * members this project calls. Each event is logged (tag "TalkingData"); one before init is
 * dropped with a log line.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class TalkingDataGA {
    public static final String TAG = "TalkingData";
    private static volatile String appId = null;

    public static void init(Context context, String appId, String channelId) {
        if (appId == null || appId.length() == 0) {
            Log.w(TAG, "init without an app id");
            return;
        }
        TalkingDataGA.appId = appId;
        Log.i(TAG, "init " + appId + " channel " + channelId);
    }

    public static void onResume(Activity activity) {
        track("resume " + activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        track("pause " + activity.getLocalClassName());
    }

    public static void onEvent(String eventId, Map<String, Object> values) {
        track("event " + eventId + " " + (values == null ? "{}" : new TreeMap<>(values)));
    }

    static void track(String event) {
        if (appId == null) {
            Log.w(TAG, "dropped before init: " + event);
        } else {
            Log.i(TAG, event);
        }
    }
}
