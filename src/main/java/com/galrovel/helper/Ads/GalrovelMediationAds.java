/*
 * Manages one video ad and reports results to Unity through U3dPlugin. isReady is set by the load
 * callback and cleared when playback ends, and it gates both ShowMedia and OpenVideoIsLoad. The
 * tag passed to ShowMedia is kept in m_strParam and echoed back in every end callback, whether the
 * video played or was unavailable.
 */
package com.galrovel.helper.Ads;

import android.util.Log;

import com.mob4399.adunion.AdUnionVideo;
import com.mob4399.adunion.listener.OnAuVideoAdListener;
import com.galrovel.helper.Logger;
import com.galrovel.helper.U3dPlugin;

public class GalrovelMediationAds {
	private static OnAuVideoAdListener mVideoAdListener;
	private static AdUnionVideo mVideoAd;
	private static boolean isReady = false;
	/**
	 * Set by onVideoAdComplete so that the following onVideoAdClosed skips its "1" report. The
	 * close callback resets it for the next show.
	 */
	private static boolean isVideoComplete = false;
	private static String TAG;
	private static String m_strParam;
	
	public static void onCreate(){
		TAG = "= GalrovelAds = ";
		SetMediationListener();
		LoadMediationVideo();		
	}
	
	private static void LoadMediationVideo(){
		U3dPlugin.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// This replaces any previous video object. The listener must already be set, which
				// onCreate ensures by calling SetMediationListener first.
				mVideoAd = new AdUnionVideo(U3dPlugin.getActivity(), GalrovelIEvnValues.mediationAdsKey, mVideoAdListener);
				Log.e(TAG,"准备加载视频:"+mVideoAd);
			}
		});
	}
	
	private static void SetMediationListener(){
		mVideoAdListener = new OnAuVideoAdListener() {

			@Override
			public void onVideoAdLoaded() {
				Log.e(TAG, "VideoAd " + "loaded");
				isReady = true;
			}

			@Override
			public void onVideoAdShow() {
				Log.e(TAG, "VideoAd " + "show");
			}

			@Override
			public void onVideoAdFailed(String param) {
				Log.e(TAG, "VideoAd " + "视频加载失败：" + param);
			}

			@Override
			public void onVideoAdClicked() {
				Log.e(TAG, "VideoAd " + "clicked");
			}

			@Override
			public void onVideoAdClosed() {
				Log.e(TAG, "VideoAd " + "closed");
				isReady = false;
				// A completed view arrives here with isVideoComplete true, so Unity gets only the
				// "2" from onVideoAdComplete. A close before completion sends "1" here instead.
				if(!isVideoComplete){
					U3dPlugin.Android_PlayVideoADEndCallBack("1", m_strParam);
				}
				isVideoComplete = false;
			}

			@Override
			public void onVideoAdComplete() {
				isReady = false;
				isVideoComplete = true;
				U3dPlugin.Android_PlayVideoADEndCallBack("2", m_strParam);
			}

		};			
	}

	public static void ShowMedia(final String strTag) {
		Log.e(TAG,"----------------开始显示视屏了:"+mVideoAd);
		U3dPlugin.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The tag is stored before the readiness check, so the immediate "1" on a miss
				// still carries the caller's tag.
				m_strParam = strTag;
				if (mVideoAd != null && isReady) {
					mVideoAd.show();
				} else {
					U3dPlugin.Android_PlayVideoADEndCallBack("1", m_strParam);
				}
			}
		});		
	}
	
	public static void OpenVideoIsLoad() {
		U3dPlugin.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mVideoAd != null) {
						Logger.LogError("----------------是否有视屏可看》》》》》》:" + isReady);
						if (isReady) {
							U3dPlugin.Android_GetVideoADCallBack("2");
						} else {
							U3dPlugin.Android_GetVideoADCallBack("1");
							// A miss also starts a new load by building a new AdUnionVideo;
							// isReady becomes true when onVideoAdLoaded fires. While mVideoAd is
							// null (the ad SDK's init failed), Unity is told "1".
							LoadMediationVideo();
						}
				} else {
					U3dPlugin.Android_GetVideoADCallBack("1");
				}
			}
		});
	}
	
	public static void onDestroy(){
		
	}
}
