package com.mob4399.adunion;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

/**
 * Stand-in for the 4399 AdUnion ads SDK's interstitial: a dialog holding an orange block with the
 * word "AD". A tap or the back key closes it, and the next one loads.
 */
public class AdUnionInterstitial {
    private final Activity activity;
    private final OnAuInterstitialAdListener listener;
    private boolean loaded;

    public AdUnionInterstitial(Activity activity, String adKey, OnAuInterstitialAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        load();
    }

    private void load() {
        AdUnionSDK.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onInterstitialLoaded();
            }
        });
    }

    public void show() {
        if (!loaded) {
            listener.onInterstitialLoadFailed("no interstitial loaded");
            return;
        }
        loaded = false;
        final Dialog dialog = new Dialog(activity);
        View view = AdUnionSDK.placeholder(activity, 0xFFE65100);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onInterstitialClicked();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onInterstitialClosed();
                load();
            }
        });
        dialog.show();
    }
}
