package com.galrovel.helper.Ads;

/**
 * Shows the banner and an interstitial together, so that a tester sees both ad units at once.
 */
public class GalrovelDebuggingAds {

	public static void ShowDebuggingAds() {
		GalrovelBannerAds.ShowBanner();
		GalroVelInterstitialAds.ShowPopAD();
	}
}
