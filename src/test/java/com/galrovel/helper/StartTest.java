/*
 * Starts MainActivity the way the system would and checks three things: what Unity hears at start,
 * that the lifecycle calls reach the ad SDK in order, and the price and exit answers.
 */
package com.galrovel.helper;

import static com.galrovel.helper.UnityHost.received;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.valretix.ValretixAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startTellsUnityAndHandsTheLifecycleOn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup runs create, start and resume; only the two start-up messages reach Unity by then.
        assertEquals(asList("Unity_SetDebugCallBack: false", "Unity_CheckBillingPriceCallBack: 2"), received());

        controller.pause().stop().destroy();
        // The SDK's log gets an entry for start, resume, pause and stop; destroy adds none.
        assertEquals(asList("onStart", "onResume", "onPause", "onStop"), UnityHost.logs(ValretixAds.TAG));

        U3dPlugin.Android_BillingPrice();
        U3dPlugin.Android_ExitApp();
        // Each product is sent as code,price with the price in yuan to two decimals, and entries
        // are joined by "|". ExitApp answers "1".
        assertEquals(asList("Unity_BillingPriceCallBack: crowns_pack_a,¥6.00|crowns_pack_b,¥18.00|crowns_pack_c,¥30.00"
                        + "|character_armor,¥6.00|character_armor_door,¥30.00|piggy_bank_armor,¥18.00"
                        + "|limited_time_offer,¥6.00|starter_pack,¥6.00|warrior_pack,¥40.00|summer_pack,¥68.00"
                        + "|winter_pack,¥68.00|no_ad_pack,¥12.00|follower_angel,¥6.00",
                "Unity_ExitAppCallBack: 1"), received().subList(2, 4));
    }
}
