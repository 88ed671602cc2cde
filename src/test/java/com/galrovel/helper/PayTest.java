/*
 * Tests billing through the payment stub. buy starts the activity, sets the permission gate, then
 * bills a product, and runs finish after each step. With gate "1", billing asks Unity for
 * permissions instead of paying. With "2", the stub's unpaid default fails the charge, and its
 * paid switch delivers the goods.
 */
package com.galrovel.helper;

import static com.galrovel.helper.UnityHost.received;
import static com.galrovel.helper.UnityHost.toasts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import cn.m4399.operate.SingleOperateCenter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * paidForTest is static in the stub and outlives a test, so it is reset after each one,
     * whatever that test set.
     */
    @After
    public void unpaid() {
        SingleOperateCenter.setPaidForTest(false);
    }

    private static void buy(String permission, String product) throws Exception {
        UnityHost.start();
        U3dPlugin.Android_PermissionsAllow(permission);
        UnityHost.finish();
        U3dPlugin.Android_Billing(product);
        UnityHost.finish();
    }

    @Test
    public void billingBeforeThePermissionGateAsksForPermissions() throws Exception {
        buy("1", "crowns_pack_a");
        // Taking the list from 2 to the end asserts that this was the only message after start-up,
        // not merely the first one.
        assertEquals(asList("Unity_RequestPermissions: 2"), received().subList(2, received().size()));
        assertEquals(asList("请您允许以下权限，为了保证游戏的支付体验"), toasts());
    }

    @Test
    public void unpaidRechargeFails() throws Exception {
        buy("2", "crowns_pack_a");
        assertEquals(asList("Unity_BillingCallBack: 1|crowns_pack_a"), received().subList(2, received().size()));
        assertEquals(asList("充值失败，请您稍后重试"), toasts());
    }

    @Test
    public void paidRechargeDelivers() throws Exception {
        SingleOperateCenter.setPaidForTest(true);
        buy("2", "no_ad_pack");
        assertEquals(asList("Unity_BillingCallBack: 2|no_ad_pack"), received().subList(2, received().size()));
        assertEquals(asList("您已成功去除强制性广告"), toasts());
    }
}
