/*
 * Checks that the debugging call shows both ad units at once: the interstitial dialog is showing
 * and the banner is in the content view.
 */
package com.galrovel.helper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DebuggingAdsTest {

    @Test
    public void debuggingAdsShowBothUnits() {
        Activity activity = AdsTest.startAds();
        U3dPlugin.Android_DebuggingAds();
        // Ten seconds covers the banner's delay, as AdsTest measures it. The interstitial was
        // already loaded by startAds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AdsTest.bannerShown(activity));
    }
}
