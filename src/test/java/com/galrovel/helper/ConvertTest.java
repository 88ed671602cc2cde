/*
 * Tests code redemption against a local redeem server, started before and stopped after each test,
 * with the JVM's HTTP proxy pointed at it. Online calls are read only after UnityHost.finish has
 * joined the redeem thread and drained the main looper. A good code can send several rewards. A
 * used code, an unknown code and an offline attempt each answer "1|1|1|1" with a toast of their
 * own.
 */
package com.galrovel.helper;

import static com.galrovel.helper.UnityHost.received;
import static com.galrovel.helper.UnityHost.toasts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import redeem.RedeemServer;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {
    private RedeemServer server;

    @Before
    public void startServer() throws Exception {
        server = UnityHost.startRedeemServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void goodCodeSendsEachReward() throws Exception {
        UnityHost.start();
        U3dPlugin.Android_ConvertCode("CROWNS100");
        UnityHost.finish();
        // received() begins with the two start-up messages, the debug flag and the billing price
        // check, hence subList(2, 4). One code, CROWNS100, yields two callbacks and two toasts.
        assertEquals(asList("Unity_ConvertCodeCallBack: 2|convert_crowns_pack|100|0",
                "Unity_ConvertCodeCallBack: 2|convert_gold_pack|500|0"), received().subList(2, 4));
        assertEquals(asList("恭喜您已成功兑换<皇冠100>", "恭喜您已成功兑换<金币500>"), toasts());
    }

    @Test
    public void usedAndUnknownCodesAndNoNetworkFail() throws Exception {
        ConnectivityManager connectivity = UnityHost.start().getSystemService(ConnectivityManager.class);
        // TEMPLAR comes twice. The first call redeems it, and the second fails like an unknown
        // code, so the server keeps track of used codes within a test.
        for (String code : asList("TEMPLAR", "TEMPLAR", "UNKNOWN")) {
            U3dPlugin.Android_ConvertCode(code);
            UnityHost.finish();
        }
        // No finish follows this call. The offline answer and its toast are already there when the
        // asserts run.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        U3dPlugin.Android_ConvertCode("NOADS");
        assertEquals(asList("Unity_ConvertCodeCallBack: 2|convert_character_armor|1|templar_armor",
                "Unity_ConvertCodeCallBack: 1|1|1|1", "Unity_ConvertCodeCallBack: 1|1|1|1",
                "Unity_ConvertCodeCallBack: 1|1|1|1"), received().subList(2, 6));
        assertEquals(asList("恭喜您已成功兑换<圣殿骑士>", "兑换码错误", "兑换码错误", "请您链接网络后重试"), toasts());
    }
}
