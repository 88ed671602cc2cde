/*
 * Connects the host, reached through U3dPlugin, to the ValretixAds SDK. onCreate initializes the
 * SDK with the app id and builds one interstitial ad object and one video ad object, and keeps
 * them in static fields that the show and query methods read later. Each show or query step runs
 * on the activity's UI thread and skips its work while its ad object is still null, so onCreate
 * has to run first. Video results go back to the host as string codes through two U3dPlugin
 * callbacks: one for availability and one for how playback ended.
 */
package com.galrovel.helper;

import android.util.Log;

import com.valretix.IValretixAdsListener;
import com.valretix.ValretixAds;
import com.valretix.ValretixAdsError;
import com.valretix.ValretixInterstitialAd;
import com.valretix.ValretixVideoAd;

/**
 * Static bridge between U3dPlugin and ValretixAds. Every call uses U3dPlugin's current activity.
 */
public class GalroVel4399AD {

	private static final String TAG = "-----GalroVel4399AD-----";
	// 移动2短信计费-单机广告-Android
    private static final String appId = "YOUR_VALRETIX_APP_ID";
    // 移动2短信计费-弹窗-Android
    private static final String InterstitialId = "YOUR_INTERSTITIAL_BLOCK_ID";
    // 移动2短信计费-视屏-Android
    private static final String VideoId = "YOUR_VIDEO_BLOCK_ID";
    // 插屏广告
    private static ValretixInterstitialAd valretixInterstitialAd;
    // 视屏广告
    private static ValretixVideoAd valretixVideoAd;
	
    public static void onCreate() {
        // Calling onCreate again re-initializes the SDK and replaces both static ad objects with
        // new instances bound to the current activity.
        ValretixAds.init(U3dPlugin.getActivity(), appId);
        
        // 初始化插屏
        InitInterstitial();
        // 初始化视屏
        InitVideo();
    }
    
    // 初始化插屏
    private static void InitInterstitial() {
    	// The interstitial is created without a listener, so nothing about its display is reported
    	// back to the host.
    	valretixInterstitialAd = new ValretixInterstitialAd(U3dPlugin.getActivity());
        
    }
    // 初始化视屏
    private static void InitVideo() {
    	// This listener is the only way playback results reach the host. Each dismissal sends
    	// exactly one Android_PlayVideoADEndCallBack.
    	valretixVideoAd = new ValretixVideoAd(U3dPlugin.getActivity(), new IValretixAdsListener() {
    		@Override
    		public void onAdsReady(String adsId) {
    			Log.e(TAG, "广告准备就绪");
    		}
    		
    		@Override
    		public void onAdsPresent(String adsType) {
    			Log.e(TAG, "广告展示：" + adsType);
    		}
    		
    		@Override
    		public void onAdsClick(String adsType) {
    			Log.e(TAG, "广告点击");
    		}
    		
    		@Override
    		public void onAdsDismissed(String adsType, ValretixAds.FinishState finishState) {
    			// Only a COMPLETED finish sends "2". SKIPPED and every other state send "1", so
    			// the host gets the same code for a skip as for any other outcome.
    			if (finishState == ValretixAds.FinishState.COMPLETED) {
    				Log.e(TAG, "播放失败");
    				U3dPlugin.Android_PlayVideoADEndCallBack("2");
    			} else if(finishState == ValretixAds.FinishState.SKIPPED){
    				// 广告中途退出(视频广告)/点击跳过按钮(Splash)
    				Log.e(TAG, "广告中途退出");
    				U3dPlugin.Android_PlayVideoADEndCallBack("1");
    			} else{
    				Log.e(TAG, "播放失败");
    				U3dPlugin.Android_PlayVideoADEndCallBack("1");
    			}
    		}
    		
    		@Override
    		public void onAdsFailure(String adsId, ValretixAdsError error, String message) {
    			Log.e(TAG, "广告加载失败：" + adsId + "==" + error + "==" + message);
    		}
    	});
    	
        
    }
    // 显示弹窗
    public static void ShowPopAD() {
        U3dPlugin.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the block is not ready, the call is dropped and the host gets no callback.
                if (null != valretixInterstitialAd && valretixInterstitialAd.isReady(InterstitialId)) {
                    // 插屏广告
                	valretixInterstitialAd.show(U3dPlugin.getActivity(), InterstitialId);
                }
            }
        });
    }

    // 打开视频后判断是否可展示
    public static void OpenVideoIsLoad() {
        // The answer arrives later through Android_GetVideoADCallBack: "2" when the block is
        // ready, "1" otherwise. If the video object was never created, neither code is sent.
        U3dPlugin.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 视频广告
                if (null != valretixVideoAd) {
                	//获取当前广告展示的情况
                    boolean m_OpenVideoIsLoad = valretixVideoAd.isReady(VideoId);
                    Logger.LogError("----------------是否有视屏可看》》》》》》:" + m_OpenVideoIsLoad);
                    // 是否可以展示视屏
                    if (m_OpenVideoIsLoad) {
                        U3dPlugin.Android_GetVideoADCallBack("2");
                    } else {
                        U3dPlugin.Android_GetVideoADCallBack("1");
                    }
                }
            }
        });
    }
    
    // 展示视屏
    public static void ShowMedia() {
        Log.e(TAG, "----------------开始显示视屏了:" + valretixVideoAd);
        U3dPlugin.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                 if (null != valretixVideoAd) {
                	 // When the video plays, the host learns how it ended through onAdsDismissed.
                	 // When it is not ready, the host gets the same "1" availability code that
                	 // OpenVideoIsLoad sends, not an end-of-playback code.
                	 if(valretixVideoAd.isReady(VideoId)) {
                		 valretixVideoAd.show(U3dPlugin.getActivity(), VideoId);
                	 } else {
                		 U3dPlugin.Android_GetVideoADCallBack("1");
                	 }
                	 
                 }
            }
        });  
    }

    /**
     * These forward host lifecycle events to ValretixAds unchanged.
     */
    public static void onDestroy() {
        ValretixAds.onDestroy();
    }

    public static void onResume() {
        ValretixAds.onResume();
    }

    public static void onPause() {
        ValretixAds.onPause();
    }

    public static void onStart() {
        ValretixAds.onStart();
    }

    public static void onStop() {
        ValretixAds.onStop();
    }
    
    private static void onAdLoading() {
    }

    private static void onAdLoadFinished(Boolean isLoading, String msg) {
        // isLoading must not be null, because the ternary unboxes it.
        Log.e(TAG, ">>" + (isLoading ? "展示成功" : "展示失败: " + msg));
    }

}
