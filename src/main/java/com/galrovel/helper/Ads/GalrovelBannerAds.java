/*
 * Waits ten seconds after onCreate before building the listener and banner object and starting the
 * first load. Every failure or close starts another load. A loaded view is placed at the bottom
 * centre of the activity inside a new FrameLayout, but only when Unity has already set the shared
 * isShow flag.
 */
package com.galrovel.helper.Ads;

import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mob4399.adunion.AdUnionBanner;
import com.mob4399.adunion.listener.OnAuBannerAdListener;
import com.galrovel.helper.U3dPlugin;

/**
 * Banner wrapper. A loaded banner is attached only while isShow is true. ShowBanner sets it;
 * HideBanner clears it and removes the views.
 */
public class GalrovelBannerAds {

	private static String TAG;
	private static View _bannerView;
	private static FrameLayout bannerContainer;
	private static OnAuBannerAdListener mBannerAdListener;
	private static AdUnionBanner mAdUnionBanner;
	private static boolean isShow = false;

	public static void onCreate() {
		U3dPlugin.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// new Handler() binds to the UI thread's looper because this runs inside
				// runOnUiThread. During the 10000 ms delay TAG, the listener and mAdUnionBanner
				// are still null.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						TAG = "= GalrovelAds = ";
						SetBannerListener();
						mAdUnionBanner = new AdUnionBanner();
						LoadBanner();
					}
				}, 10000);
			}
		});
	}

	private static void LoadBanner() {
		U3dPlugin.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mAdUnionBanner.loadBanner(U3dPlugin.getActivity(),GalrovelIEvnValues.bannerAdsKey, mBannerAdListener);
			}
		});
	}

	private static void SetBannerListener() {
		mBannerAdListener = new OnAuBannerAdListener() {
			@Override
			public void onBannerLoaded(final View view) {
				U3dPlugin.getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.e(TAG, "展示Banner ：" + isShow);
						// A banner that loads while isShow is false is dropped. A later ShowBanner
						// does not attach it; the banner only appears when some later load
						// arrives.
						if (isShow) {
							// The view is detached from any existing parent first, since addView
							// throws if it already has one. _bannerView is only recorded in this
							// branch.
							if (view.getParent() != null) {
								_bannerView = view;
								((ViewGroup) view.getParent()).removeView(view);
							}
							Log.e(TAG, "展示Banner");
							// Each shown load adds a fresh container to the content view.
							bannerContainer = new FrameLayout(U3dPlugin.getActivity());
							FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
									FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
							params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
							bannerContainer.addView(view);
							U3dPlugin.getActivity().addContentView(bannerContainer, params);
						}
					}
				});
			}

			@Override
			public void onBannerFailed(String param) {
				Log.i(TAG, "加载失败");
				// Each failure starts another load straight away.
				LoadBanner();
			}

			@Override
			public void onBannerClicked() {
				Log.i(TAG, "广告被点击");
			}

			@Override
			public void onBannerClosed() {
				Log.i(TAG, "广告被关闭");
				LoadBanner();
			}
		};
	}

	public static void ShowBanner() {
		isShow = true;
		Log.e(TAG,"Unity 调用banner show");
	}

	public static void HideBanner() {
		isShow = false;
		U3dPlugin.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.e(TAG, "隐藏Banner");
				if (bannerContainer != null) {
					// Empties the container but leaves the container itself attached to the
					// content view.
					bannerContainer.removeAllViews();
				}
				if (_bannerView != null && _bannerView.getParent() != null) {
					((ViewGroup) _bannerView.getParent()).removeView(_bannerView);
				}
			}
		});
	}

	public static void onDestroy() {

	}
}
