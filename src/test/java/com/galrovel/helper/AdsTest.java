/*
 * Robolectric tests of the ad units. startAds launches the activity, opens the permission gate
 * with "2" and runs the main looper, so the stub SDK's posted loads complete. After that, the
 * interstitial must show as a dialog. The banner must appear only after 10 s, and once closed it
 * must stay hidden, even through a 30 s refresh.
 */
package com.galrovel.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    static Activity startAds() {
        Activity activity = UnityHost.start();
        U3dPlugin.Android_PermissionsAllow("2");
        // Running the queued posts here lets the interstitial's load callback fire. Without it, a
        // show right afterwards would find nothing loaded.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The banner counts as shown when some child of the content view holds at least one view of
     * its own.
     */
    static boolean bannerShown(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (((ViewGroup) content.getChildAt(i)).getChildCount() > 0) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void interstitialShows() {
        startAds();
        U3dPlugin.Android_InterstitialAD();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void bannerShowsAfterTenSecondsAndHides() {
        Activity activity = startAds();
        U3dPlugin.Android_BannerAD();
        // Nothing shows after 9 s, and the banner shows after one more second, so it appears
        // exactly at the 10 s mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertFalse(bannerShown(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(bannerShown(activity));

        U3dPlugin.Android_CloseBannerAD();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bannerShown(activity));
        // The banner's next refresh keeps it hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(bannerShown(activity));
    }
}
