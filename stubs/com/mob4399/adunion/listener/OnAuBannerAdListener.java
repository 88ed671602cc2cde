package com.mob4399.adunion.listener;

import android.view.View;

/** Stand-in for the 4399 AdUnion ads SDK: hears a banner's events. */
public interface OnAuBannerAdListener {
    void onBannerLoaded(View view);

    void onBannerFailed(String param);

    void onBannerClicked();

    void onBannerClosed();
}
