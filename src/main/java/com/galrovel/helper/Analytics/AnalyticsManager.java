package com.galrovel.helper.Analytics;

import android.util.Log;

import java.util.Arrays;

/**
 * Records the session's start and Unity's events in the Android log.
 */
public class AnalyticsManager {
	public static final String TAG = "= GalrovelAnalytics = ";

	public static void onCreate() {
		Log.i(TAG, "session start");
	}

	// strParm: the event id, then its values, separated by "|"
	public static void AnalyticsEvent(String strParm) {
		String[] tmpElements = strParm.split("\\|");
		Log.i(TAG, "event " + tmpElements[0] + " " + Arrays.asList(tmpElements).subList(1, tmpElements.length));
	}
}
