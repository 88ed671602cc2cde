/*
 * Checks that the fixed build facts and the device facts reach Unity through their callbacks, and
 * that GetSIMType maps operator codes onto its four answers.
 */
package com.galrovel.helper;

import static com.galrovel.helper.UnityHost.received;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {

    @Test
    public void factsReachUnity() {
        UnityHost.start();
        U3dPlugin.Android_GetPlatformType();
        U3dPlugin.Android_GetGameID();
        U3dPlugin.Android_GetChannelID();
        U3dPlugin.Android_GetSIMType();
        U3dPlugin.Android_GetVersion();
        // subList(2, 7) skips the two start-up messages. The five answers come back in the order
        // they were asked.
        assertEquals(asList("Unity_GetPlatformTypeCallBack: android", "Unity_GetGameIDCallBack: YOUR_GAME_ID",
                "Unity_GetChannelIDCallBack: 4399", "Unity_GetSIMTypeCallBack: 0", "Unity_GetVersionCallBack: 1.0"),
                received().subList(2, 7));
    }

    @Test
    public void simTypeTellsTheCarrier() {
        ShadowTelephonyManager telephony = shadowOf(UnityHost.start().getSystemService(TelephonyManager.class));
        // Each case pairs an operator code with the expected type. The code is also the assert
        // message, so a failure names the case that broke.
        String[][] cases = {{"46007", "1"}, {"46009", "2"}, {"46011", "3"}, {"310260", "0"}, {"", "0"}};
        for (String[] simCase : cases) {
            telephony.setSimOperator(simCase[0]);
            assertEquals(simCase[0], simCase[1], Helper.GetSIMType());
        }
    }
}
