/*
 * Checks the rewarded video. Before the permission gate opens, a play request answers 1|coins.
 * After gate "2" and a looper run, the video is ready (2), plays to 2|coins, and is no longer
 * ready after that one play (1).
 */
package com.galrovel.helper;

import static com.galrovel.helper.UnityHost.received;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoAdsTest {

    @Test
    public void videoPlaysOnceReadyAndNotBeforeThePermissionGate() {
        UnityHost.start();
        U3dPlugin.Android_PlayVideoAD("coins");
        U3dPlugin.Android_PermissionsAllow("2");
        // Running the looper here lets the video's posted load finish, so the GetVideoAD that
        // follows answers 2.
        shadowOf(Looper.getMainLooper()).idle();
        U3dPlugin.Android_GetVideoAD();
        U3dPlugin.Android_PlayVideoAD("coins");
        // show posts the playback (show, complete, closed), so it reaches Unity only when this
        // looper run happens.
        shadowOf(Looper.getMainLooper()).idle();
        U3dPlugin.Android_GetVideoAD();
        assertEquals(asList("Unity_PlayVideoADEndCallBack: 1|coins", "Unity_GetVideoADCallBack: 2",
                "Unity_PlayVideoADEndCallBack: 2|coins", "Unity_GetVideoADCallBack: 1"), received().subList(2, 6));
    }
}
