package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuVideoAdListener;

/**
 * Stand-in for the 4399 AdUnion ads SDK's rewarded video: it loads after a post to the main looper
 * and, once shown, plays through (show, complete, closed). A video plays once.
 */
public class AdUnionVideo {
    private final OnAuVideoAdListener listener;
    private boolean loaded;

    public AdUnionVideo(Activity activity, String adKey, final OnAuVideoAdListener listener) {
        this.listener = listener;
        AdUnionSDK.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onVideoAdLoaded();
            }
        });
    }

    public void show() {
        if (!loaded) {
            listener.onVideoAdFailed("no video loaded");
            return;
        }
        loaded = false;
        AdUnionSDK.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoAdShow();
                listener.onVideoAdComplete();
                listener.onVideoAdClosed();
            }
        });
    }
}
