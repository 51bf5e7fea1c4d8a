/*
 * Stand-in for the Unity engine (Unity can't be had here): a message to a game object's
 * method is logged (tag "Unity") as the engine would receive it.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "Unity";

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }
}
