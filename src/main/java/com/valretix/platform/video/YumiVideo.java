/*
 * Adapts the Yumi video SDK to the platform's video interface. preload creates one YumiMedia on
 * the main thread and requests an ad, getStatusCode polls whether it is ready, and show plays it.
 * An inner listener turns Yumi callbacks into ReportHelper events and VideoEventListener calls.
 * The fields isReady, isPlayed, isReward and mStatusCode are shared between these methods and the
 * listener and track a single play: the status is set to 1 by preload, 2 once the media is
 * prepared, and 3 on exposure when a listener is set. show does nothing while mMedia is null, so
 * preload must come first.
 */
package com.valretix.platform.video;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.core.IUIDestroy;
import com.yumi.android.sdk.ads.publish.YumiMedia;
import com.yumi.android.sdk.ads.publish.listener.IYumiMediaListener;

public class YumiVideo extends BaseVideoPlatform implements IUIDestroy {
	public static final String CLASS_NAME = "com.yumi.android.sdk.ads.publish.YumiMedia";
	// Checked in preload to detect a missing dependency.
	private static final String LIB_PROTOBUF = "com.google.protobuf.Message";
	private static final String TAG = "ValretixAds_YumiVideo";
	public static final String NAME = "Yumi";
	public static final String VERSION = "3.0.2.1";
	private YumiMedia mMedia;
	/**
	 * Stays 0 until preload runs; getStatusCode and onMediaExposure change it afterwards.
	 */
	private int mStatusCode = 0;
	private boolean isPlayed;
	private boolean isReady;
	private Activity mActivity;
	private VideoEventListener mVideoEventListener;
	private IYumiMediaListenerImpl mYumiMediaListenerImpl;
	/**
	 * Replaced only by a non-empty value, so calling show with an empty id keeps the previous id
	 * for every later report.
	 */
	private String mOurBlockId = "";
	private String mAppkey = "";
	private boolean isReward = false;

	@Override
	public String getPlatformName() {
		return NAME;
	}

	@Override
	public int getStatusCode() {
		long startTime = System.currentTimeMillis();
		// The SDK is polled only while readiness is unknown. For example, preload sets 1; the
		// first poll after the media is prepared sets 2 and sends the "04" report; later polls
		// return the cached 2 without asking the SDK; once exposure clears isReady, the next poll
		// checks again. While mMedia is null, the last stored code is returned unchanged.
		if (!isReady && mMedia != null) {
			if (mMedia.isMediaPrepared()) {
				LogUtil.d(TAG, "getStatusCode----------->");
				isReady = true;
				mStatusCode = 2;
				ReportHelper.Builder builder = new ReportHelper.Builder().setEventType("04")
						.setDspId(NAME).setDspVersion(VERSION);
				ReportHelper.getInstance().reportVideo(builder);
			} else {
				LogUtil.d(TAG, "getStatusCode2----------->");
				mStatusCode = 1;
			}
		}
		LogUtil.v(TAG, "Yumi getStatusCode：" + (System.currentTimeMillis() - startTime) + "ms");
		return mStatusCode;
	}

	@Override
	public void preload(final Activity activity, final String appkey, String blockId,
			String appSecret, final VideoEventListener videoEventListener) {
		try {
			// Abort when the SDK or its protobuf dependency is missing.
			Class<?> classz = Class.forName(CLASS_NAME);
			Class<?> classz2 = Class.forName(LIB_PROTOBUF);
			if (classz == null) {
				LogUtil.e(TAG, "Yumi is not exist!");
			}
			if (classz2 == null) {
				LogUtil.e(TAG, "Yumi protobuf is not exist!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		this.mActivity = activity;
		this.mVideoEventListener = videoEventListener;
		// The appkey is stored only when non-empty, because the UI-thread branch below reads
		// mAppkey instead of the parameter.
		if (!TextUtils.isEmpty(appkey)) {
			this.mAppkey = appkey;
		}
		LogUtil.i(TAG, "Yumi preload: " + activity + " " + appkey + " " + blockId + " " + appSecret);
		ReportHelper.Builder builder = new ReportHelper.Builder().setEventType("03")
				.setDspId(NAME).setDspVersion(VERSION);
		ReportHelper.getInstance().reportVideo(builder);
		mStatusCode = 1;
		// Only the first preload creates the media. Later calls update the activity and listener,
		// report "03" and set the status back to 1, but do not request a new ad.
		if (mMedia == null) {
			// YumiMedia is built on the main thread. From any other thread, construction is posted
			// with runOnUiThread, so mMedia stays null until that runnable has run.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				mMedia = new YumiMedia(activity, appkey);
				mYumiMediaListenerImpl = new IYumiMediaListenerImpl();
				mMedia.setMediaEventListner(mYumiMediaListenerImpl);
				mMedia.requestYumiMedia();
			} else {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mMedia = new YumiMedia(mActivity, mAppkey);
						mYumiMediaListenerImpl = new IYumiMediaListenerImpl();
						mMedia.setMediaEventListner(mYumiMediaListenerImpl);
						mMedia.requestYumiMedia();
					}
				});
			}
		}
	}

	@Override
	public void show(Activity activity, String blockId, String ourBlockId) {
		LogUtil.i(TAG, "YumiVideo show: " + ourBlockId);
		if (!TextUtils.isEmpty(ourBlockId)) {
			this.mOurBlockId = ourBlockId;
		}
		ReportHelper.Builder builder = new ReportHelper.Builder().setEventType("14")
				.setBlockId(mOurBlockId).setDspId(NAME).setDspVersion(VERSION);
		ReportHelper.getInstance().reportVideo(builder);
		// show service ad of video
		if (mMedia != null) {
			// Readiness is not checked here; callers are expected to consult getStatusCode before
			// calling show.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mMedia.showMedia();
				}
			});
		}
	}

	public void onResume() {
	}

	public void onPause() {
	}

	@Override
	public void onDestroy() {
		if (null != this.mMedia) {
			// mMedia keeps its reference after this, so a later preload on the same instance skips
			// creating a new YumiMedia.
			this.mMedia.onDestory();
		}
	}

	@Override
	public String[] requiredPermission() {
		return new String[0];
	}

	private class IYumiMediaListenerImpl implements IYumiMediaListener {

		public void onMediaClicked() {
			LogUtil.d(TAG, "Yumi onMediaClicked");
			ReportHelper.Builder builder = new ReportHelper.Builder().setEventType("06")
					.setBlockId(mOurBlockId).setDspId(NAME).setDspVersion(VERSION);
			ReportHelper.getInstance().reportVideo(builder);
			if (null != mVideoEventListener) {
				mVideoEventListener.onVideoClicked(mOurBlockId);
			}
		}

		public void onMediaClosed() {
			LogUtil.d(TAG, "Yumi onMediaClosed" + " ourblockid-->" + mOurBlockId);
			// Clearing isPlayed lets the next exposure count as a new start.
			isPlayed = false;
			// Closing passes true to the listener only when onMediaIncentived ran.
			// The flag is cleared afterwards so it does not carry into the next play.
			if (null != mVideoEventListener) {
				// isReward is true here only if onMediaIncentived ran during this play. Resetting
				// it afterwards keeps it from carrying into the next play.
				mVideoEventListener.onVideoFinished(mOurBlockId, isReward);
			}
			isReward = false;
		}

		public void onMediaExposure() {
			isReady = false;
			// The start report and the onVideoStarted call happen at most once per play, even if
			// exposure fires repeatedly, until onMediaClosed clears the flag.
			if (!isPlayed) {
				LogUtil.d(TAG, "Yumi onMediaExposure");
				ReportHelper.Builder builder = new ReportHelper.Builder().setEventType("05")
						.setBlockId(mOurBlockId).setDspId(NAME).setDspVersion(VERSION);
				ReportHelper.getInstance().reportVideo(builder);
				if (null != mVideoEventListener) {
					// The status becomes 3 only when a listener is set.
					mStatusCode = 3;
					mVideoEventListener.onVideoStarted(mOurBlockId, NAME);
				}
				isPlayed = true;
			}
		}

		public void onMediaIncentived() {
			LogUtil.d(TAG, "Yumi onMediaIncentived");
			// Marks the user as eligible for the reward.
			isReward = true;
			// Each incentive sends two reports, "07" and then "08", both tagged with the current
			// block id.
			ReportHelper.Builder builder7 = new ReportHelper.Builder().setEventType("07")
					.setBlockId(mOurBlockId).setDspId(NAME).setDspVersion(VERSION);
			ReportHelper.getInstance().reportVideo(builder7);
			ReportHelper.Builder builder8 = new ReportHelper.Builder().setEventType("08")
					.setBlockId(mOurBlockId).setDspId(NAME).setDspVersion(VERSION);
			ReportHelper.getInstance().reportVideo(builder8);
		}

	}

}
