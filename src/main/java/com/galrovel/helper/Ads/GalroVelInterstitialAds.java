/*
 * Wraps one interstitial ad from the ad SDK. onCreate builds the listener and then the
 * AdUnionInterstitial that receives it, and ShowPopAD later asks that object to show on the UI
 * thread. The listener only logs load, failure, click and close events, so nothing in this class
 * reports an interstitial result to Unity.
 */
package com.galrovel.helper.Ads;

import android.util.Log;

import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;
import com.galrovel.helper.U3dPlugin;

public class GalroVelInterstitialAds {
	
	private static OnAuInterstitialAdListener mInterstitialAdListener;
	private static AdUnionInterstitial mAdUnionInterstitial;
	private static String TAG;
	public static void onCreate(){
		TAG = "= GalrovelAds = ";
		// The listener must exist before the constructor below receives it; swapping these two
		// calls would pass a null listener.
		SetInterstitialListener();
		mAdUnionInterstitial = new AdUnionInterstitial(U3dPlugin.getActivity(), GalrovelIEvnValues.interstitialAdsKey, mInterstitialAdListener);		
	}
	
	private static void SetInterstitialListener(){
		 mInterstitialAdListener = new OnAuInterstitialAdListener() {

			@Override
			public void onInterstitialLoaded() {				
				Log.e(TAG,"Intertitial loaded and show");
			}

			@Override
			public void onInterstitialLoadFailed(String param) {
				Log.e(TAG,"插屏加载失败 :"+param);
			}

			@Override
			public void onInterstitialClicked() {
				Log.e(TAG,"Intertitial clicked");
			}

			@Override
			public void onInterstitialClosed() {
				Log.e(TAG,"Intertitial closed");
			}
		};
	}

	public static void ShowPopAD() {
		U3dPlugin.getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// The object stays null until ad SDK init succeeds, so an earlier call
						// shows nothing.
						if(mAdUnionInterstitial != null){
							mAdUnionInterstitial.show();
						}
					}
				});	
	}
	
	public static void onBackPressed() {
		
	}

	public static void onDestroy() {

	}
}
