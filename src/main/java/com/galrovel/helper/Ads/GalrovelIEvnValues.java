/*
 * Holds the log tag and the placement keys that the ad wrappers pass to the SDK.
 */
package com.galrovel.helper.Ads;

public interface GalrovelIEvnValues {
    public static String TAG = "= GalrovelAds = ";
    public static String bannerAdsKey = "757";
    public static String interstitialAdsKey = "758";
    public static String nativeAdsKey = "";
    public static String mediationAdsKey = "759";
}
