package com.valretix.platform.interstitial;

import android.app.Activity;
import android.content.Context;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.InterstitialAdEventListener;
import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.yumi.android.sdk.ads.publish.listener.IYumiInterstititalListener;

/**
 * <p>
 * Yumi 监听器适配类。
 * </p>
 */
public class YumiListener implements IYumiInterstititalListener {
    /**
     * Turns Yumi interstitial callbacks into Valretix reports and listener events. It uses the same
     * event types and statusCode values as the Adview adapter: 2 prepared, 3 exposed, 4 failed.
     */
    private static final String TAG = "ValretixAds_YumiListener";
    /**
     * Null is allowed; each forward checks it.
     */
    private InterstitialAdEventListener mInterstitialAdEventListener;
    /**
     * Every callback reads or writes it, so it must not be null.
     */
    private YumiInterstitial mYumiInterstitial;

    /**
     * Neither the context nor the activity is kept.
     */
    public YumiListener(Context context, Activity activity, InterstitialAdEventListener listener, YumiInterstitial yi) {
        mInterstitialAdEventListener = listener;
        mYumiInterstitial = yi;
    }

    @Override
    public void onInterstitialClicked() {
        LogUtil.d(TAG, "onInterstitialClicked");
        // Clicks only report and forward; statusCode is left as it was.
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType("06")
                .setDspId("Yumi")
                .setDspVersion("3.0.2.1")
                .setBlockId(mYumiInterstitial.getOurBlockId());
        ReportHelper.getInstance().reportInterstitial(builder);
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdClick(mYumiInterstitial.getOurBlockId());
        }

    }

    @Override
    public void onInterstitialPrepared() {
        LogUtil.d(TAG, "onInterstitialPrepared");
        // Set to 2 before reporting, so the status already reads ready by the time onCacheReady
        // runs.
        mYumiInterstitial.statusCode = 2;
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType("04")
                .setDspId("Yumi")
                .setDspVersion("3.0.2.1");
        ReportHelper.getInstance().reportInterstitial(builder);
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onCacheReady(mYumiInterstitial.getOurBlockId());
        }
    }

    @Override
    public void onInterstitialPreparedFailed(LayerErrorCode layerErrorCode) {
        // layerErrorCode must be non-null, since both its code and its message are read for the
        // log and for the listener text.
        LogUtil.d(TAG, "onInterstitialPreparedFailed: " + layerErrorCode.getCode() + " " + layerErrorCode.getMsg());
        mYumiInterstitial.statusCode = 4;
        if (mInterstitialAdEventListener != null) {
            // The error text is "code:" plus the code, three spaces, then "message:" plus the
            // message.
            mInterstitialAdEventListener.onAdFailed(mYumiInterstitial.getOurBlockId(),
                    ValretixAdsError.INTERNAL_ERROR, "code:" + layerErrorCode.getCode() + "   message:" + layerErrorCode.getMsg());
        }
    }

    @Override
    public void onInterstitialExposure() {
        LogUtil.d(TAG, "onInterstitialExposure");
        mYumiInterstitial.statusCode = 3;
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType("05")
                .setDspId("Yumi")
                .setDspVersion("3.0.2.1")
                .setBlockId(mYumiInterstitial.getOurBlockId());
        ReportHelper.getInstance().reportInterstitial(builder);
        if (mInterstitialAdEventListener != null) {
            // Passes the network name as the source of the shown ad.
            mInterstitialAdEventListener.onAdShow(mYumiInterstitial.getOurBlockId(), "Yumi");
        }
    }

    @Override
    public void onInterstitialClosed() {
        LogUtil.d(TAG, "onInterstitialClosed");
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType("07")
                .setDspId("Yumi")
                .setDspVersion("3.0.2.1")
                .setBlockId(mYumiInterstitial.getOurBlockId());
        ReportHelper.getInstance().reportInterstitial(builder);
        // A second report, with event type 03 and no block id set, follows the close report.
        ReportHelper.Builder builder2 = new ReportHelper.Builder()
                .setEventType("03")
                .setDspId("Yumi")
                .setDspVersion("3.0.2.1");
        // Both close reports are sent before onAdClose is called.
        ReportHelper.getInstance().reportInterstitial(builder2);
        if (mInterstitialAdEventListener != null) {
            mInterstitialAdEventListener.onAdClose(mYumiInterstitial.getOurBlockId());
        }
    }
}
