package com.mob4399.adunion;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.mob4399.adunion.listener.OnAuInitListener;

/**
 * Stand-in for the 4399 AdUnion ads SDK (an ad service, not rebuilt): init always succeeds, and
 * each ad unit loads after a post to the main looper. Ads show as plain placeholders.
 */
public class AdUnionSDK {

    public static void init(Activity activity, String appId, OnAuInitListener listener) {
        listener.onSucceed();
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    // A solid block with the word "AD" in white: the placeholder that every ad unit shows.
    static TextView placeholder(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
