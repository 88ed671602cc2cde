/*
 * Connects the SDK to an optional checker window. initialize first confirms that the checker class
 * can be loaded, then fills a shared table that turns log codes into checker codes, then prepares
 * a window builder from the app's package data. The single instance registers as both config
 * observer and log observer when it is created. Config changes then decide when the window is
 * built, and log calls are forwarded to the checker. The window is built at most once per process,
 * and only after initialize has run.
 */
package com.valretix.adutil.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.SparseIntArray;

import com.valretix.ValretixAdsConfig;
import com.valretix.ads.checker.CheckerWindow;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.PackageUtil;

/**
 * <p>
 * 验证包工具类。
 * </p>
 */
public class CheckUtil implements ValretixAdsConfig.ConfigObserver, LogUtil.Observer {

    private static final String TAG = "ValretixAds_CheckUtil";

    /**
     * Created lazily by getInstance; the constructor registers it with both observer lists.
     */
    private static CheckUtil INSTANCE;

    private CheckerWindow.Builder mBuilder;
    private static SparseIntArray sLogCheckMap;
    private boolean mIsInit = false;//是否初始化标记
    /**
     * Static, so once it is set no later call or instance builds the window again.
     */
    private static boolean sisBuilt = false;    //创建验包工具标记

    private CheckUtil() {
        ValretixAdsConfig.registerObserver(this);
        LogUtil.registerObserver(this);
    }

    /**
     * Loads the class by name, so the checker library can be absent without a link error;
     * initialize returns early when this gives false.
     */
    public static boolean isJarExists() {
        boolean exist = true;
        try {
            Class.forName("com.valretix.ads.checker.CheckerWindow");
        } catch (ClassNotFoundException e) {
            LogUtil.w("验包工具无法启动：找不到\"com.valretix.ads.checker.CheckerWindow\"");
            exist = false;
        }
        return exist;
    }

    public static CheckUtil getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CheckUtil();
        }
        return INSTANCE;
    }

    public void initialize(Context appContext) {
        if (!isJarExists()) {
            return;
        }
        if (sLogCheckMap == null) {
            // 日志状态码 -> 验包工具状态码（高位为广告类型，低位为信息类型）
            sLogCheckMap = new SparseIntArray();
            sLogCheckMap.append(256, 512);
            sLogCheckMap.append(1024, 768);
            sLogCheckMap.append(512, 1024);
            sLogCheckMap.append(768, 256);
            sLogCheckMap.append(1, 2);
            sLogCheckMap.append(2, 2);
            sLogCheckMap.append(3, 5);
            sLogCheckMap.append(4, 3);
            sLogCheckMap.append(5, 4);
            sLogCheckMap.append(6, 6);
            sLogCheckMap.append(7, 7);
            sLogCheckMap.append(8, 8);
        }
        // Stays empty if the package lookup throws.
        String gameVersion = "";
        try {
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            gameVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException pex) {
            pex.printStackTrace();
        }
        // The SDK version given here matches VERSION_NAME in BuildConfig.
        mBuilder = CheckerWindow.create(appContext.getApplicationContext())
                .setPackageName(appContext.getPackageName())
                .setSdkVersion("4.2.1")
                .setGameVersion(gameVersion)
                .setAppName(PackageUtil.getAppName(appContext))
                .setHeight(550)
                .setCheckTasksFromAssets("checkTask.json");
        mIsInit = true;
        // 手动触发在init()之前触发的事件
        ValretixAdsConfig.notifyConfigChange((short) 0);
    }

    @Override
    public void notifyConfigChanged(short configFlags) {
        // Building happens only for a flag value of exactly zero with DEV_MODE_2 set; initialize
        // sends zero to run this check.
        boolean developerMode = configFlags == 0 && ValretixAdsConfig.DEV_MODE_2;
        if (mIsInit && !sisBuilt && developerMode) {
            if (mBuilder != null) {
                mBuilder.build();
            } else {
                LogUtil.w(TAG, "验包工具创建失败:空配置");
            }
            // Set even when the builder was null, so a failed build is not retried.
            sisBuilt = true;
        } else {
            LogUtil.w(TAG, "验包工具创建失败:非开发者模式或未下发验包状态位");
        }
    }

    @Override
    public void log(int msgType, String extra) {
        // The map is filled only by initialize, once the checker class is found.
        if (sLogCheckMap == null) {
            return;
        }
        // The low byte and bits 8 to 11 are looked up separately and OR-ed; SparseIntArray returns
        // 0 for a missing key. Example: msgType 0x203 gives get(3)=5 and get(512)=1024, so 1029 is
        // sent.
        int reportType = sLogCheckMap.get(0xff & msgType);
        int errorType = sLogCheckMap.get(0xf00 & msgType);
        CheckerWindow.conveyInfo(errorType | reportType, extra);
    }

}
