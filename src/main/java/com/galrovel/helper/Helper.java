/*
 * Answers Unity's questions about the build and the device, and shows toasts. Every method except
 * GetPlatformType reaches the system through the activity that U3dPlugin.getActivity returns, so
 * those methods are used only after MainActivity has passed its activity to U3dPlugin.onCreate.
 * The answers are Strings, except isNetwork's boolean.
 */
package com.galrovel.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.util.Arrays;

/**
 * Device and build facts for Unity, and toasts.
 */
public class Helper {
	/**
	 * Public and not final, so the game id and channel id sent to Unity are whatever these hold
	 * when asked; HelperTest expects "YOUR_GAME_ID" and "4399".
	 */
	public static String gameID = "YOUR_GAME_ID";
	public static String channelID = "4399";
	private static final String platformType = "android";

	public static String GetPlatformType() {
		return platformType;
	}

	// 1 中国移动, 2 中国联通, 3 中国电信, 0 没有SIM卡或其他运营商
	public static String GetSIMType() {
		TelephonyManager telephonyManager = (TelephonyManager) U3dPlugin.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		// The operator code is looked up in three fixed lists; a code in none of them gives "0".
		// HelperTest traces both cases: 46007 gives "1", while 310260 and an empty string give
		// "0".
		String strOperator = telephonyManager.getSimOperator();
		if (Arrays.asList("46000", "46002", "46004", "46007", "46008").contains(strOperator)) {
			return "1";
		} else if (Arrays.asList("46001", "46006", "46009").contains(strOperator)) {
			return "2";
		} else if (Arrays.asList("46003", "46005", "46011").contains(strOperator)) {
			return "3";
		}
		return "0";
	}

	public static String GetVersion() {
		Activity activity = U3dPlugin.getActivity();
		try {
			// The activity's own package is looked up, so NameNotFoundException is only a checked
			// formality here. If it is thrown, the error is logged only while Logger.Debug is
			// true, and Unity gets an empty version.
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.LogError("----------------GetVersion():" + e);
			return "";
		}
	}

	public static boolean isNetwork() {
		ConnectivityManager connectivityManager = (ConnectivityManager) U3dPlugin.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no active network, which counts as
		// offline. Tests make the device look offline by setting this to null.
		return networkInfo != null && networkInfo.isConnected();
	}

	// The redeem thread calls this too, so the toast goes through the UI thread.
	public static void ShowToast(final String strMsg) {
		final Activity activity = U3dPlugin.getActivity();
		// On the UI thread, runOnUiThread runs the toast at once. From any other thread it is
		// posted to the main looper, so the toast appears only when that looper runs.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, strMsg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
