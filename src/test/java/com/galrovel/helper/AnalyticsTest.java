/*
 * Checks that Unity's events reach AnalyticsManager's log after "session start". The event
 * "level_end|3|win" is logged as its id plus the list [3, win]. With no active network, the event
 * is not logged at all.
 */
package com.galrovel.helper;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.galrovel.helper.Analytics.AnalyticsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void eventIsRecordedWithItsValues() {
        UnityHost.start();
        U3dPlugin.Android_EventStatistics("level_end|3|win");
        assertEquals(asList("session start", "event level_end [3, win]"), UnityHost.logs(AnalyticsManager.TAG));
    }

    @Test
    public void noEventWithoutNetwork() {
        // Setting the active network to null makes Helper.isNetwork report offline. The expected
        // log then holds only the session start.
        shadowOf(UnityHost.start().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        U3dPlugin.Android_EventStatistics("level_end|3|win");
        assertEquals(asList("session start"), UnityHost.logs(AnalyticsManager.TAG));
    }
}
