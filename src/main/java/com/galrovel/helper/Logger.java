package com.galrovel.helper;

import android.util.Log;

/**
 * The debug log. U3dPlugin.onCreate sets Debug and tells Unity its value.
 */
public class Logger {
	private static final String TAG = "= Galrovel = ";
	public static Boolean Debug = false;

	public static void LogError(String msg) {
		if (Debug) {
			Log.e(TAG, msg);
		}
	}
}
