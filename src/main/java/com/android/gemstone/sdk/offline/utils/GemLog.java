/*
 * d logs under the caller's tag and i under a fixed tag.
 */
package com.android.gemstone.sdk.offline.utils;

import android.util.Log;

/**
 * The SDK's log: silent until runDebug() turns it on.
 */
public class GemLog {
    private static final String TAG = "GemLog";
    /**
     * Volatile so that a runDebug call on one thread is seen by the others; nothing here sets it
     * back to false.
     */
    private static volatile boolean debug = false;

    public static void runDebug() {
        debug = true;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void i(String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }
}
