package com.mob4399.adunion.listener;

/** Stand-in for the 4399 AdUnion ads SDK: hears a rewarded video's events. */
public interface OnAuVideoAdListener {
    void onVideoAdLoaded();

    void onVideoAdShow();

    void onVideoAdFailed(String param);

    void onVideoAdClicked();

    void onVideoAdClosed();

    void onVideoAdComplete();
}
