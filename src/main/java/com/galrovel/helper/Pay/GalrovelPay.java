/*
 * Bridges in-game purchases from the Unity plugin to the SingleOperateCenter recharge SDK.
 * initProducts fills a static catalogue keyed by product code. onCreate, on the UI thread, fetches
 * the SDK instance, builds the listener and then initialises the SDK with it. GalrovelPayBilling
 * looks up a product, records its code in the shared PayCode field and starts a recharge for its
 * price and description. The listener later reports the outcome to Unity through
 * Android_BillingCallBack, passing "1" for failure or "2" for success along with that stored code,
 * and ExitGame destroys the SDK instance.
 */
package com.galrovel.helper.Pay;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;

import com.galrovel.helper.Helper;
import com.galrovel.helper.U3dPlugin;

import java.util.HashMap;

public class GalrovelPay {
    /**
     * Catalogue keyed by product code, where each key equals the code field of its ProductInfo. It
     * stays null until initProducts runs, so billing depends on that call coming first.
     */
    public static HashMap<String, ProductInfo> billingcode;

    private static OperateCenterConfig operateCenterConfig;
    private static SingleOperateCenter mSingleOperateCenter;
    private static SingleOperateCenter.SingleRechargeListener mSingleRechargeListener;

    private static String gamekey = "YOUR_GAME_KEY";
    private static String _appName = "王牌大作战";

    private static String TAG = "= GalrovelPay = ";
    /**
     * Holds the code of the product most recently sent to recharge. The listener callbacks read it
     * to tell Unity which product finished, and since only one value is held, they report
     * whichever code was stored last.
     */
    private static String PayCode= "";

    /**
     * Replaces any previous map with a fresh one holding thirteen products. priceStr is passed
     * unchanged to the SDK as the recharge amount, so crowns_pack_b, for example, charges "18".
     */
    public static void initProducts(){
        billingcode = new HashMap<>();
        ProductInfo _currency = new ProductInfo();
        _currency.code = "crowns_pack_a";
        _currency.title = "80皇冠";
        _currency.dec = "80皇冠";
        _currency.priceStr = "6";
        billingcode.put("crowns_pack_a",_currency);

        ProductInfo _currency1 = new ProductInfo();
        _currency1.code = "crowns_pack_b";
        _currency1.title = "500皇冠";
        _currency1.dec = "500皇冠";
        _currency1.priceStr = "18";
        billingcode.put("crowns_pack_b",_currency1);

        ProductInfo _currency2 = new ProductInfo();
        _currency2.code = "crowns_pack_c";
        _currency2.title = "1200皇冠";
        _currency2.dec = "1200皇冠";
        _currency2.priceStr = "30";
        billingcode.put("crowns_pack_c",_currency2);

        ProductInfo _currency3 = new ProductInfo();
        _currency3.code = "character_armor";
        _currency3.title = "购买人物";
        _currency3.dec = "购买人物";
        _currency3.priceStr = "6";
        billingcode.put("character_armor",_currency3);

        ProductInfo _currency4 = new ProductInfo();
        _currency4.code = "character_armor_door";
        _currency4.title = "高级头盔";
        _currency4.dec = "高级头盔";
        _currency4.priceStr = "30";
        billingcode.put("character_armor_door",_currency4);

        ProductInfo _currency5 = new ProductInfo();
        _currency5.code = "piggy_bank_armor";
        _currency5.title = "猪猪存钱罐";
        _currency5.dec = "猪猪存钱罐";
        _currency5.priceStr = "18";
        billingcode.put("piggy_bank_armor",_currency5);

        ProductInfo _currency6 = new ProductInfo();
        _currency6.code = "limited_time_offer";
        _currency6.title = "限时礼包";
        _currency6.dec = "限时礼包";
        _currency6.priceStr = "6";
        billingcode.put("limited_time_offer",_currency6);

        ProductInfo _currency7 = new ProductInfo();
        _currency7.code = "starter_pack";
        _currency7.title = "新手礼包";
        _currency7.dec = "新手礼包";
        _currency7.priceStr = "6";
        billingcode.put("starter_pack",_currency7);

        ProductInfo _currency8 = new ProductInfo();
        _currency8.code = "warrior_pack";
        _currency8.title = "勇士礼包";
        _currency8.dec = "勇士礼包";
        _currency8.priceStr = "40";
        billingcode.put("warrior_pack",_currency8);

        ProductInfo _currency9 = new ProductInfo();
        _currency9.code = "summer_pack";
        _currency9.title = "夏日礼包";
        _currency9.dec = "夏日礼包";
        _currency9.priceStr = "68";
        billingcode.put("summer_pack",_currency9);

        ProductInfo _currency10 = new ProductInfo();
        _currency10.code = "winter_pack";
        _currency10.title = "冬季礼包";
        _currency10.dec = "冬季礼包";
        _currency10.priceStr = "68";
        billingcode.put("winter_pack",_currency10);

        ProductInfo _currency11 = new ProductInfo();
        _currency11.code = "no_ad_pack";
        _currency11.title = "去除广告";
        _currency11.dec = "去除广告";
        _currency11.priceStr = "12";
        billingcode.put("no_ad_pack",_currency11);

        ProductInfo _currency12 = new ProductInfo();
        _currency12.code = "follower_angel";
        _currency12.title = "酷天使";
        _currency12.dec = "酷天使";
        _currency12.priceStr = "6";
        billingcode.put("follower_angel",_currency12);
    }

    public static void onCreate() {
        // SDK setup runs on the activity's UI thread. SetListener must come before Init because
        // Init hands mSingleRechargeListener to the SDK, which would otherwise receive null.
        U3dPlugin.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSingleOperateCenter = SingleOperateCenter.getInstance();
                GalrovelPay.SetListener();
                GalrovelPay.Init();
                Log.e(TAG, "添加SDK 版本号：" + SingleOperateCenter.getVersion());
            }
        });
    }

    //SDK 初始化操作。
    public static void Init(){
        // Debug output is off and excess support is on. The SDK's UI orientation follows the
        // device's current orientation as read by detectSDKOrientation, and the built
        // configuration is not kept in any field.
        new OperateCenterConfig.Builder(U3dPlugin.getActivity())
                .setDebugEnabled(false).setOrientation(GalrovelPay.detectSDKOrientation())
                .setSupportExcess(true).setGameKey(gamekey).setGameName(_appName)
                .build();
        // 初始化SDK，注册充值回调监听
        mSingleOperateCenter.init(U3dPlugin.getActivity(), mSingleRechargeListener);
    }
    // 根据当前屏幕朝向确定SDK界面方向
    private static int detectSDKOrientation() {
        Configuration config = U3dPlugin.getActivity().getResources().getConfiguration();
        Log.e(TAG, " 屏幕朝向 ：" + config.orientation);
        // Only a portrait configuration maps to sensor portrait. Landscape, square or undefined
        // orientations all fall through to sensor landscape, which lets the SDK UI rotate within
        // the landscape pair.
        if (U3dPlugin.getActivity().getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_PORTRAIT) {
            return ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        } else {
            return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }
    }

    //支付回调监听事件处理
    private static void SetListener(){
        mSingleRechargeListener =  new SingleOperateCenter.SingleRechargeListener() {
            // paid,true:充值成功，false：充值失败
            @Override
            public void onRechargeFinished(boolean paid, String exitReason) {
                Log.e(TAG, "充值失败：" + exitReason + " = b = " + paid);
                // Only failures are reported from this callback, as code "1" with the stored
                // PayCode; success is reported from notifyDeliverGoods instead.
                if(!paid){//充值失败MSG=1
                    U3dPlugin.Android_BillingCallBack("1",PayCode);
                    Helper.ShowToast("充值失败，请您稍后重试");
                }
            }

            // notifyDeliverGoods方法返回true表示交付奖励完成，返回false表示通知服务器后奖励失败
            @Override
            public boolean notifyDeliverGoods(boolean paid,RechargeOrder order) {
                // On success Unity gets "2", and a no_ad_pack purchase also shows a confirmation
                // toast; an unpaid order sends "1" instead.
                if (paid){
                    Log.e(TAG,"充值成功返回奖励 :" +
                            order.getOrderId() + " getJe :" +
                            order.getJe() +  " getGoods :" +
                            order.getGoods());
                    U3dPlugin.Android_BillingCallBack("2",PayCode);

                    if (PayCode.equals("no_ad_pack")){
                        Helper.ShowToast("您已成功去除强制性广告");
                    }

                }else {
                    Log.e(TAG,"充值订单不正常  不发放奖励");
                    U3dPlugin.Android_BillingCallBack("1",PayCode);
                }
                // Returning paid tells the SDK whether delivery completed, so an unpaid order is
                // never reported as delivered.
                return paid;
            }
        };
    }

    public static void GalrovelPayBilling(String PayID){
        // Without the permission flag no purchase starts. Instead the player sees a toast and a
        // permission request is sent with "2".
        if (U3dPlugin.IsPermissionsAllow){
            // PayID must be one of the keys loaded by initProducts.
            ProductInfo info = billingcode.get(PayID);
            PayCode = info.code;
            Log.e(TAG, "galrovelPay ======= " + U3dPlugin.getActivity()
                    + "=== title ==" + info.title
                    + "===="+ info.priceStr
                    +"======"+ info.code
                    +"==="+ info.dec
            );
            // If the UI-thread task from onCreate has not yet set the SDK instance, the recharge
            // is skipped without notice, even though PayCode has already been updated.
            if (mSingleOperateCenter != null) {
                mSingleOperateCenter.recharge(U3dPlugin.getActivity(),
                        info.priceStr, info.dec);
            }
        }else {
            Helper.ShowToast("请您允许以下权限，为了保证游戏的支付体验");
            U3dPlugin.Android_RequestPermissions("2");
        }
    }

    /**
     * Destroys the SDK instance if one was obtained; the field keeps its reference afterwards.
     */
    public static void ExitGame(){
        if (mSingleOperateCenter != null){
            mSingleOperateCenter.destroy();
        }
    }
}
