package com.valretix;

import android.util.Log;

/**
 * Stand-in for the Valretix ads SDK: logs the lifecycle calls that it is handed.
 */
public class ValretixAds {
    public static final String TAG = "ValretixAds";

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    public static void onStart() {
        Log.i(TAG, "onStart");
    }

    public static void onStop() {
        Log.i(TAG, "onStop");
    }
}
