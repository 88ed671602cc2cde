package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine (the host): each message that the plug-in sends to a game object
 * is written to the Android log under TAG, as "gameObject.method: text".
 */
public class UnityPlayer {
    public static final String TAG = "Unity";

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i(TAG, gameObject + "." + methodName + ": " + message);
    }
}
