package com.mob4399.adunion;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.mob4399.adunion.listener.OnAuBannerAdListener;

/**
 * Stand-in for the 4399 AdUnion ads SDK's banner: a dark blue bar with the word "AD". Like a real
 * banner it refreshes: the same view is loaded again every 30 s.
 */
public class AdUnionBanner {
    private static final long REFRESH_MS = 30000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable refresh;
    private View view;

    public void loadBanner(final Activity activity, String adKey, final OnAuBannerAdListener listener) {
        handler.removeCallbacks(refresh);
        refresh = new Runnable() {
            @Override
            public void run() {
                if (view == null) {
                    int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
                    view = AdUnionSDK.placeholder(activity, 0xFF0D47A1);
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                }
                listener.onBannerLoaded(view);
                handler.postDelayed(this, REFRESH_MS);
            }
        };
        handler.post(refresh);
    }
}
