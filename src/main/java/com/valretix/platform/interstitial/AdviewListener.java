/*
 * Adapts Adview interstitial callbacks to the SDK. Each callback logs, may update statusCode on
 * the AdviewInterstitial it was given, and sends a report through ReportHelper tagged with the
 * network name and version 3.4.2. It then forwards the event to the app's listener if one was
 * supplied. On close it first detaches the ad view from its container by reflection, then reports.
 * The spread-close, user-close and custom-notification callbacks only log.
 */
package com.valretix.platform.interstitial;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kuaiyou.interfaces.OnAdViewListener;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * <p>
 * Adview 监听适配类。
 * </p>
 */
public class AdviewListener implements OnAdViewListener {

    /**
     * Turns Adview interstitial callbacks into Valretix reports and listener events. Event types used
     * here are 04 received, 05 displayed, 06 clicked and 07 closed. statusCode is set to 2 on
     * receive, 3 on display and 4 on failure.
     */
    private static final String TAG = "ValretixAds_AdviewListener";
    /**
     * May be null; every forward to it is guarded.
     */
    private InterstitialAdEventListener mInterstitialAdEventListener;
    /**
     * Must not be null: the reporting callbacks read its block id and set its status without
     * checks.
     */
    private AdviewInterstitial mAdviewInterstitial;

    /**
     * The activity argument is not kept.
     */
    public AdviewListener(Activity activity, InterstitialAdEventListener listener, AdviewInterstitial ai) {
        mInterstitialAdEventListener = listener;
        mAdviewInterstitial = ai;
    }

    @Override
    public void onAdClicked(View viewAd) {
        LogUtil.d(TAG, "onAdClicked");
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType("06")
                .setDspId("Adview")
                .setDspVersion("3.4.2")
                .setBlockId(mAdviewInterstitial.getOurBlockId());
        ReportHelper.getInstance().reportInterstitial(builder);
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdClick(mAdviewInterstitial.getOurBlockId());
        }

    }

    /**
     * Unlike the other forwards, onAdShow also receives the network name.
     */
    @Override
    public void onAdDisplayed(View viewAd) {
        LogUtil.d(TAG, "onAdDisplayed: " + viewAd);
        mAdviewInterstitial.statusCode = 3;
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType("05")
                .setDspId("Adview")
                .setDspVersion("3.4.2")
                .setBlockId(mAdviewInterstitial.getOurBlockId());
        ReportHelper.getInstance().reportInterstitial(builder);
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdShow(mAdviewInterstitial.getOurBlockId(), "Adview");
        }
    }

    @Override
    public void onAdRecieved(View viewAd) {
        LogUtil.d(TAG, "onAdRecieved: " + viewAd);
        // Set before the report and the listener call, so code reached from onCacheReady already
        // sees the value 2.
        mAdviewInterstitial.statusCode = 2;
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType("04")
                .setDspId("Adview")
                .setDspVersion("3.4.2");
        ReportHelper.getInstance().reportInterstitial(builder);
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onCacheReady(mAdviewInterstitial.getOurBlockId());
        }
    }

    @Override
    public void onAdRecieveFailed(View viewAd, String errString) {
        LogUtil.d(TAG, "onAdRecieveFailed: " + viewAd + "   " + errString);
        // Failure sends no report; only the status change and the listener call happen here.
        mAdviewInterstitial.statusCode = 4;
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdFailed(mAdviewInterstitial.getOurBlockId(),
                    ValretixAdsError.INTERNAL_ERROR, errString);
        }
    }

    @Override
    public void onAdSpreadPrepareClosed() {
        LogUtil.d(TAG, "onAdSpreadPrepareClosed");
    }

    @Override
    public void onAdClosedByUser() {
        LogUtil.d(TAG, "onAdClosedByUser");
    }

    @Override
    public void onAdClosedAd(View v) {
        LogUtil.d(TAG, "onAdClosedAd: " + v);
        //对于插屏广告，收到关闭广告回调时，需要将其从父容器中删除
        try {
            // Both the reflected class and its instance must be set; otherwise removal is skipped
            // and the close is still reported.
            if (mAdviewInterstitial.adInstlBIDView != null && mAdviewInterstitial.mAdInstlBIDViewInstance != null) {
                // getMethod finds only public methods, including inherited ones, and this lookup
                // takes a single View argument.
                Method removeViewMethod = mAdviewInterstitial.adInstlBIDView.getMethod("removeView", View.class);
                removeViewMethod.invoke(mAdviewInterstitial.mAdInstlBIDViewInstance, v);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType("07")
                .setDspId("Adview")
                .setDspVersion("3.4.2")
                .setBlockId(mAdviewInterstitial.getOurBlockId());
        ReportHelper.getInstance().reportInterstitial(builder);
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdClose(mAdviewInterstitial.getOurBlockId());
        }
    }

    @Override
    public void onAdNotifyCustomCallback(ViewGroup viewAd, int actionType, int code) {
        LogUtil.d(TAG, "onAdNotifyCustomCallback");
    }
}
