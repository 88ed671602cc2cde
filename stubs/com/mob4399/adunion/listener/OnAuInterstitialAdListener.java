package com.mob4399.adunion.listener;

/** Stand-in for the 4399 AdUnion ads SDK: hears an interstitial's events. */
public interface OnAuInterstitialAdListener {
    void onInterstitialLoaded();

    void onInterstitialLoadFailed(String param);

    void onInterstitialClicked();

    void onInterstitialClosed();
}
