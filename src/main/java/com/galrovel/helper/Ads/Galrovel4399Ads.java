/*
 * Starts the ad SDK with the fixed app id. Only when init reports success does it create the
 * banner, interstitial and video wrappers, in that order. On failure it just logs, so those
 * wrappers stay unbuilt and their show calls find null objects. The lifecycle methods forward to
 * ValretixAds.
 */
package com.galrovel.helper.Ads;

import android.util.Log;

import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.listener.OnAuInitListener;
import com.valretix.ValretixAds;
import com.galrovel.helper.U3dPlugin;

public class Galrovel4399Ads {
	/**
	 * App id handed to AdUnionSDK.init.
	 */
	private static final String appId = "246";
	private static String TAG;
	public static void onCreate() {
		TAG = "= GalrovelAds = ";
		AdUnionSDK.init(U3dPlugin.getActivity(), appId, new OnAuInitListener() {
				  @Override
				  public void onSucceed() {
				    Log.e(TAG,"SDK初始化成功");
				    GalrovelBannerAds.onCreate();//init banner 
					GalroVelInterstitialAds.onCreate();//init interstitial
					GalrovelMediationAds.onCreate();//init videos
				   }

				  @Override
				  public void onFailed(String info) {				  
					Log.e(TAG,"初始化失败："+info);
				   }
				    });		
	}
	
	public static void onResume() {
		ValretixAds.onResume();
	}

	public static void onPause() {
		ValretixAds.onPause();
	}

	public static void onStart(){
		ValretixAds.onStart();
	}
	
	public static void onStop(){
		ValretixAds.onStop();
	}
}
