/*
 * Bridges Unity and Android. Unity calls the static Android_* methods, and results go back through
 * SendMessage to methods on the "UnityHelper" object. The activity stored by onCreate is shared
 * through getActivity by the ad and helper classes, so onCreate must run before anything that
 * touches the activity. Payment and ads start only after Unity reports permission granted through
 * Android_PermissionsAllow. Lifecycle calls are forwarded to the ad classes, and many entry points
 * only log.
 */
package com.galrovel.helper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.unity3d.player.UnityPlayer;
import com.galrovel.helper.Ads.GalroVelInterstitialAds;
import com.galrovel.helper.Ads.Galrovel4399Ads;
import com.galrovel.helper.Ads.GalrovelBannerAds;
import com.galrovel.helper.Ads.GalrovelDebuggingAds;
import com.galrovel.helper.Ads.GalrovelMediationAds;
import com.galrovel.helper.Analytics.AnalyticsManager;
import com.galrovel.helper.Convert.GalrovelConvert;
import com.galrovel.helper.Pay.GalrovelPay;

import java.util.Locale;

public class U3dPlugin {
	/**
	 * Set by onCreate and null before it.
	 */
	private static Activity m_pActivity;

	
	/**
	 * Returns null, after logging an error, when onCreate has not stored an activity yet.
	 */
	public static Activity getActivity() {
		if (m_pActivity != null) {
			return m_pActivity;
		} else {
			Logger.LogError("Activity is NULL !!!");
			return null;
		}
	}

	public static void onCreate(Activity activity) {
		m_pActivity = activity;
		// Debug is forced off, and its string form "false" is sent to Unity on every start.
		Logger.Debug = false;
		SendMessage("Unity_SetDebugCallBack", Logger.Debug.toString());
		// Unity receives a fixed "2" for the billing-price check on every start.
		SendMessage("Unity_CheckBillingPriceCallBack", "2");
		// Analytics, redeem codes and the product list start here. The payment SDK and ads wait
		// for Android_PermissionsAllow.
		AnalyticsManager.onCreate();
		GalrovelConvert.onCreate();
		GalrovelPay.initProducts();
	}

	/**
	 * Forwards teardown to the ad wrappers. Their onDestroy bodies are empty, so no ad object is
	 * released here.
	 */
	public static void onDestroy() {
		GalroVelInterstitialAds.onDestroy();
		GalrovelMediationAds.onDestroy();
		GalrovelBannerAds.onDestroy();	
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public static void onConfigurationChanged(Configuration newConfig) {

	}

	public static void onWindowFocusChanged(boolean hasFocus) {

	}

	/**
	 * Pause, resume, start and stop reach ValretixAds through Galrovel4399Ads even when ad init
	 * has not run.
	 */
	public static void onPause() {
		Galrovel4399Ads.onPause();
		
	}

	public static void onResume() {
		Galrovel4399Ads.onResume();

	}

	public static void onBackPressed() {
		GalroVelInterstitialAds.onBackPressed();
	}
	
	public static void onStart(){
		Galrovel4399Ads.onStart();
	}
	
	public static void onStop(){
		Galrovel4399Ads.onStop();

	}
	
	/**
	 * Holds Unity's last answer to Android_PermissionsAllow. It stays false until "2" arrives.
	 */
	public static boolean IsPermissionsAllow = false;
	
	// ***********************************************************************************************
	// ***********************************************************************************************
	// **************************************** Unity 回调 方法 ***************************************
	// ***********************************************************************************************
	// ***********************************************************************************************
	public static void SendMessage(String methodName, String sendMessage) {
		Logger.LogError("----------------SendMessage():" + methodName + ";" + sendMessage);
		// Every Unity callback goes through here to the GameObject named "UnityHelper", so a scene
		// object with another name receives none of them.
		UnityPlayer.UnitySendMessage("UnityHelper", methodName, sendMessage);
	}



	// ***********************************************************************************************
	// ******************************************* Unity EntryPoint *****************************************
	// ***********************************************************************************************

	// UnityEntryPoint>>>>>>>>>>>
	// 平台识别码
	public static void Android_GetPlatformType() {
		String strPlatformType = Helper.GetPlatformType();
		Logger.LogError("----------------Android_GetPlatformType():" + strPlatformType);
		SendMessage("Unity_GetPlatformTypeCallBack", strPlatformType);
	}

	// 游戏id
	public static void Android_GetGameID() {
		String strGameID = Helper.gameID;
		Logger.LogError("----------------Android_GetGameID():" + strGameID);
		SendMessage("Unity_GetGameIDCallBack", strGameID);
	}

	// 渠道号
	public static void Android_GetChannelID() {
		String strChannelID = Helper.channelID;
		Logger.LogError("----------------Android_GetChannelID():" + strChannelID);
		SendMessage("Unity_GetChannelIDCallBack", strChannelID);
	}

	// 获取SIM卡类型
	public static void Android_GetSIMType() {
		String strSIMType = Helper.GetSIMType();
		Logger.LogError("----------------Android_GetSIMType():" + strSIMType);
		SendMessage("Unity_GetSIMTypeCallBack", strSIMType);
	}

	/********************* 获取版本 *****************/

	public static void Android_GetVersion() {
		String strVersion = Helper.GetVersion();
		Logger.LogError("----------------Android_GetVersion():" + strVersion);
		SendMessage("Unity_GetVersionCallBack", strVersion);
	}

	/********************* 获取系统语言类型 *****************/
	// 系统语言只记入日志,总是返回 "1"
	private static void Android_LanguageType() {
		String strlanguage = Locale.getDefault().getLanguage();
		String strCountry = Locale.getDefault().getCountry();

		SendMessage("Unity_GetLanguageTypeCallBack", "1");
		Logger.LogError("----------------Current_LanguageType():" + strlanguage + "-" + strCountry);
	}

	// 判斷用戶是否允許權限
	//2：允許
	//其他：不允許
	public static void Android_PermissionsAllow(String strIsPermissionsAllow) {
		// Any value other than "2" counts as denied, and a null argument throws here. On "2" the
		// payment SDK starts and then the ad SDK; a repeated "2" calls both onCreate methods
		// again.
		if (strIsPermissionsAllow.equals("2")) {
			IsPermissionsAllow = true;
			GalrovelPay.onCreate();
			Galrovel4399Ads.onCreate();
		} else {
			IsPermissionsAllow = false;
		}
	}

	// 游戏是否允许权限
	public static void Android_RequestPermissions(String strValues) {
		Logger.LogError("----------------Android_RequestPermissions():" + strValues);
		SendMessage("Unity_RequestPermissions", strValues);
	}
	
	/********************* 价格变化调用 *****************/
	public static void Android_BillingPrice() {
		StringBuilder sb = new StringBuilder();
		// Builds id,price pairs joined by "|", for example
		// "crowns_pack_a,¥6.00|crowns_pack_b,¥18.00|…", with no separator after the last pair. The
		// prices are fixed strings and are not queried from any store.
		sb.append("crowns_pack_a").append(",").append("\u00A56.00").append("|")
		.append("crowns_pack_b").append(",").append("\u00A518.00").append("|")
		.append("crowns_pack_c").append(",").append("\u00A530.00").append("|")
		.append("character_armor").append(",").append("\u00A56.00").append("|")
		.append("character_armor_door").append(",").append("\u00A530.00").append("|")
		.append("piggy_bank_armor").append(",").append("\u00A518.00").append("|")
		.append("limited_time_offer").append(",").append("\u00A56.00").append("|")
		.append("starter_pack").append(",").append("\u00A56.00").append("|")
		.append("warrior_pack").append(",").append("\u00A540.00").append("|")
		.append("summer_pack").append(",").append("\u00A568.00").append("|")
		.append("winter_pack").append(",").append("\u00A568.00").append("|")
		.append("no_ad_pack").append(",").append("\u00A512.00").append("|")
		.append("follower_angel").append(",").append("\u00A56.00");

		Android_BillingPriceCallBack(sb.toString());
	}

	public static void Android_BillingPriceCallBack(String strValues) {
		Logger.LogError("----------------Android_BillingPriceCallBack():" + strValues);
		SendMessage("Unity_BillingPriceCallBack", strValues);
	}

	/********************* 支付 *****************/
	public static void Android_Billing(String strBillType) {
		Logger.LogError("----------------Android_Billing():" + strBillType);
		GalrovelPay.GalrovelPayBilling(strBillType);
	}

	public static void Android_BillingCallBack(String strBillType, String strMsg) {
		Logger.LogError("----------------Android_BillingCallBack():" + strBillType + "|" + strMsg);
		// Type and message are joined with "|", so type "no_ad_pack" and message "ok" arrive as
		// "no_ad_pack|ok".
		SendMessage("Unity_BillingCallBack", strBillType + "|" + strMsg);
	}
	

	/********************* 兑换码 *****************/
	public static void Android_ConvertCode(String strCode) {
		Logger.LogError("----------------Android_ConvertCode():" + strCode);
		// An offline request is answered at once with "1" in all four fields and a toast, and
		// GalrovelConvert is never called.
		if(Helper.isNetwork()){
			GalrovelConvert.CreateConvert(strCode);
		}else{
			Android_ConvertCodeCallBack("1", "1", "1", "1");
			Helper.ShowToast("请您链接网络后重试");
		}
	}
	
	/**
	 * Unity receives four fields in this fixed order: state|name|count|renwu.
	 */
	public static void Android_ConvertCodeCallBack(String strState,String strName,String strCount,String strRenwu) {
		// For example ("2","gem","10","0") is sent as "2|gem|10|0".
		String strValues = strState + "|" + strName + "|" + strCount + "|" + strRenwu;
		Logger.LogError("----------------Android_ConvertCodeCallBack():" + strValues);
		SendMessage("Unity_ConvertCodeCallBack", strValues);
	}

	public static void Android_ShowRecommend() {
		Logger.LogError("----------------Android_ShowRecommend():");
	}

	/********************* 插屏广告 *****************/
	public static void Android_InterstitialAD() {
		Logger.LogError("----------------Android_PopAD():");
		// No interstitial status is sent to Unity along this path.
		GalroVelInterstitialAds.ShowPopAD();
	}

	public static void Android_InterstitialADCallBack(String strPopADStatus) {
		Logger.LogError("----------------Unity_InterstitialADCallBack():" + strPopADStatus);
		SendMessage("Unity_InterstitialADCallBack", strPopADStatus);
	}

	//Banner广告
	public static void Android_BannerAD() {
		// Only raises the flag. The banner appears on the next load, not immediately.
		GalrovelBannerAds.ShowBanner();
	}

	public static void Android_CloseBannerAD() {
		Logger.LogError("----------------Android_CloseBannerAD():");
		GalrovelBannerAds.HideBanner();
	}

	public static void Android_BannerADCallBack(String strBannerADState) {
		Logger.LogError("----------------Android_PlayVideoADEndCallBack():" + strBannerADState);
		SendMessage("Unity_BannerADCallBack", strBannerADState);
	}
	
	//原生ad
	public static void Android_NativeAd() {
		Logger.LogError("----------------Android_NativeAd():");
	}
	
	public static void Android_NativeCloseAd() {
		Logger.LogError("----------------Android_NativeCloseAd():");
	}

	/********************* 视频广告 *****************/
	public static void Android_GetVideoAD() {
		Logger.LogError("----------------Android_GetVideoAD()>>>>>>>>>>>>>>>>>>>>>>>>:");
		// Unity gets the answer later through Android_GetVideoADCallBack, once the check runs on
		// the UI thread.
		GalrovelMediationAds.OpenVideoIsLoad();
	}

	public static void Android_GetVideoADCallBack(String strVideoADStatus) {
		// 1没有，2有
		Logger.LogError("----------------Android_GetVideoADCallBack():" + strVideoADStatus);
		SendMessage("Unity_GetVideoADCallBack", strVideoADStatus);
	}

	// 播放视频广告
	public static void Android_PlayVideoAD(String strParam) {
		Logger.LogError("----------------Android_PlayVideoAD():");
		// The tag comes back in Android_PlayVideoADEndCallBack, so Unity can match the result to
		// this request.
		GalrovelMediationAds.ShowMedia(strParam);
	}

	/**
	 * GalrovelMediationAds sends "2" when a video completes. It sends "1" when a video closes without
	 * completing or when no video was ready. strParam is the tag Unity passed to
	 * Android_PlayVideoAD.
	 */
	public static void Android_PlayVideoADEndCallBack(String strPlayVideoADState, String strParam) {
		// 1,播放结束或报错,2,播放完成
		String strValues = strPlayVideoADState + "|" + strParam;
		Logger.LogError("----------------Android_PlayVideoADEndCallBack():" + strValues);
		// For example, state "2" with tag "revive" is sent as "2|revive".
		SendMessage("Unity_PlayVideoADEndCallBack", strValues);
	}
	
	// 调试广告
	public static void Android_DebuggingAds() {
		Logger.LogError("----------------Android_DebugPlayAD():");
		GalrovelDebuggingAds.ShowDebuggingAds();
	}

	/********************* 统计事件 *****************/
	public static void Android_EventStatistics(String strParm) {
		Logger.LogError("----------------Android_EventStatistics():" + strParm);
		// Analytics is skipped offline. Any exception from the network check or the event is
		// printed rather than passed back to Unity.
		try {
            if (Helper.isNetwork()) {
                AnalyticsManager.AnalyticsEvent(strParm);
            }
        }catch (Exception e){
          e.printStackTrace();
        }
	}
	
	/********************* 退出游戏 *****************/
	public static void Android_ExitApp() {
		Logger.LogError("----------------Android_ExitApp():");
		// Nothing exits here; Unity simply receives "1" at once.
		Android_ExitAppCallBack("1");
	}

	public static void Android_ExitAppCallBack(String strParam) {
		Logger.LogError("----------------Android_ExitAppCallBack():");
		SendMessage("Unity_ExitAppCallBack", strParam);
	}

    /********************* 登录 *****************/
	public static void Android_Login(String strState) {
		Logger.LogError("----------------Android_Login():");		
	}

	public static void Android_LoginOut(String strState) {
		Logger.LogError("----------------Android_LoginOut():" + strState);
	}

	public static void Android_LoginCallBack(String strMsg) {
		Logger.LogError("----------------Unity_LoginCallBack():" + strMsg);
		SendMessage("Unity_LoginCallBack", strMsg);
	}


	/********************* 暂停游戏时调用 *****************/
	public static void Android_GamePause() {
		Logger.LogError("----------------Android_GamePause()");
	}

	/********************* 显示成就列表 *****************/
	public static void Android_ShowAchievement() {
		Logger.LogError("----------------Android_ShowAchievement()");
	}

	/********************* 制定成就递增 *****************/
	public static void Android_IncrementAchievement(String strParam) {
		Logger.LogError("----------------Android_IncrementAchievement():" + strParam);
		// Expects "id|value". A missing second part throws ArrayIndexOutOfBoundsException and a
		// non-integer value throws NumberFormatException, both reaching the caller. The parsed
		// values are only logged.
		String[] tmpElements = strParam.split("\\|");
		Logger.LogError("----------------Android_IncrementAchievement( my_incremental_achievment_id= " + tmpElements[0]
				+ " , my_Incrementvalue= " + Integer.parseInt(tmpElements[1]) + " ):   " + strParam);
	}

	/********************* 制定非递增成就 *****************/
	public static void Android_UnLockAchievement(String strParam) {
		Logger.LogError("----------------Android_UnLockAchievement:  " + strParam);
	}

	/********************* 显示排行榜 *****************/
	public static void Android_ShowLeaderboards(String strParam) {
		Logger.LogError("----------------Android_ShowLeaderboards()"+strParam);
	}

	/********************* 提交分数 *****************/
	public static void Android_CommitScore(String strParam) {
		Logger.LogError("----------------Android_ShowLeaderboards()");
		// Expects "id|score", with the score parsed as a long. A missing part or a non-numeric
		// score throws to the caller, and the values are only logged.
		String[] tmpElements = strParam.split("\\|");
		Logger.LogError("----------------Android_CommitScore( My_LEADERBOARD_ID= " + tmpElements[0]
				+ " , Score= " + Long.parseLong(tmpElements[1]) + " ):   " + strParam);
	}
	
	/********************* 获取游戏好友*****************/
	public static void Android_GetFriends() {
		Logger.LogError("----------------Android_GetFriends():");
	}
	
	/********************* 添加游戏好友*****************/
	public static void Android_AddFriends() {
		Logger.LogError("----------------Android_AddFriends():");
	}
		
	/********************* 显示评价弹出框 *****************/
	public static void Android_RatrPanel() {
		Logger.LogError("----------------Android_RatrPanel():");
	}
	
	// ---------------------------Cloud存储------------------
	public static void Android_CloudPostSaveFile(String strParam) {
		Logger.LogError("-----------------Android_CloudPostSaveFile():" + strParam);
	}

	public static void Android_CloudPostSaveFileCallBack(String strParam) {
		Logger.LogError("----------------Android_ICloudEditDocCallBack():" + strParam);
		SendMessage("Unity_CloudPostSaveFileCallBack", strParam);
	}

	public static void Android_CloudCheckFile(String strParam){

	}

	public static void Android_CloudPostLoadFile(String strParam){

	}
	
	public static void Android_CloudPostLoadFileCallBack(String strParam) {
		SendMessage("Unity_CloudPostLoadFileCallBack", strParam);
	}
}
