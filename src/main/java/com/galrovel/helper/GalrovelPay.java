/*
 * Connects in-game purchases to the operate-center recharge SDK. initProducts fills billingcode
 * with each product's code, title, description and price. onCreate gets the SDK singleton, builds
 * the recharge listener, and then configures and initializes the SDK with that listener.
 * GalrovelPayBilling looks up a product, records its code in PayCode, re-runs Init and starts a
 * recharge for the price string and description. The listener later reports "2" or "1" together
 * with PayCode through U3dPlugin.Android_BillingCallBack, and ExitGame releases the SDK.
 */
package com.galrovel.helper;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;

import com.galrovel.helper.Pay.ProductInfo;

import java.util.HashMap;

public class GalrovelPay {

    /**
     * Keyed by the same string stored in each entry's code. It is null until initProducts runs, so
     * GalrovelPayBilling depends on that call.
     */
    public static HashMap<String, ProductInfo> billingcode;
    private static SingleOperateCenter mSingleOperateCenter = null;
    private static SingleOperateCenter.SingleRechargeListener mSingleRechargeListener = null;
    private static String gamekey = "YOUR_GAME_KEY";
    private static String _appName = "王牌大作战";
    private static String TAG = "= GalrovelPay = ";
    /**
     * The product of the most recent GalrovelPayBilling call. Both listener callbacks report
     * results against this value, not against the order.
     */
    private static String PayCode = "";
    private static OperateCenterConfig operateCenterConfig;

    public static void initProducts() {
        billingcode = new HashMap<String, ProductInfo>();
        ProductInfo pro = new ProductInfo();
        pro.code = "crowns_pack_a";
        pro.title = "80皇冠";//产品名称
        pro.dec = "80皇冠";//产品描述
        pro.priceStr = "6";//产品价钱
        billingcode.put("crowns_pack_a", pro);

        pro = new ProductInfo();
        pro.code = "crowns_pack_b";
        pro.title = "500皇冠";
        pro.dec = "500皇冠";
        pro.priceStr = "18";
        billingcode.put("crowns_pack_b", pro);

        pro = new ProductInfo();
        pro.code = "crowns_pack_c";
        pro.title = "1200皇冠";
        pro.dec = "1200皇冠";
        pro.priceStr = "30";
        billingcode.put("crowns_pack_c", pro);

        pro = new ProductInfo();
        pro.code = "character_armor";
        pro.title = "购买人物";
        pro.dec = "购买人物";
        pro.priceStr = "6";
        billingcode.put("character_armor", pro);

        pro = new ProductInfo();
        pro.code = "piggy_bank_armor";
        pro.title = "猪猪存钱罐";
        pro.dec = "猪猪存钱罐";
        pro.priceStr = "18";
        billingcode.put("piggy_bank_armor", pro);

        pro = new ProductInfo();
        pro.code = "limited_time_offer";
        pro.title = "限时礼包";
        pro.dec = "限时礼包";
        pro.priceStr = "6";
        billingcode.put("limited_time_offer", pro);

        pro = new ProductInfo();
        pro.code = "starter_pack";
        pro.title = "新手礼包";
        pro.dec = "新手礼包";
        pro.priceStr = "6";
        billingcode.put("starter_pack", pro);

        pro = new ProductInfo();
        pro.code = "warrior_pack";
        pro.title = "勇士礼包";
        pro.dec = "勇士礼包";
        pro.priceStr = "40";
        billingcode.put("warrior_pack", pro);

        pro = new ProductInfo();
        pro.code = "summer_pack";
        pro.title = "夏日礼包";
        pro.dec = "夏日礼包";
        pro.priceStr = "68";
        billingcode.put("summer_pack", pro);

        pro = new ProductInfo();
        pro.code = "no_ad_pack";
        pro.title = "去除广告";
        pro.dec = "去除广告";
        pro.priceStr = "12";
        billingcode.put("no_ad_pack", pro);
    }

    /**
     * SetListener must come before Init, because Init hands mSingleRechargeListener to the SDK. In
     * the other order the SDK would receive null.
     */
    public static void onCreate() {
        mSingleOperateCenter = SingleOperateCenter.getInstance();
        SetListener();
        Init();
        Log.e(TAG, "添加SDK 版本号：" + SingleOperateCenter.getVersion());

    }

    public static void Init() {

        new OperateCenterConfig.Builder(U3dPlugin.getActivity())
                .setDebugEnabled(false)        //设置是否为调试
                .setOrientation(detectSDKOrientation())    //设置屏幕横竖
                .setSupportExcess(true)        //表示超额支持
                .setGameKey(gamekey)    //游戏key
                .setGameName(_appName)    //游戏名称
                .build();

        mSingleOperateCenter.init(U3dPlugin.getActivity(), mSingleRechargeListener);
    }

    /**
     * Portrait maps to sensor-portrait. Landscape, or any other reported value, maps to
     * sensor-landscape.
     */
    private static int detectSDKOrientation() {
        Configuration configuration = U3dPlugin.getActivity().getResources().getConfiguration();
        int _orientation = configuration.orientation;
        Log.e(TAG, " 屏幕朝向 ：" + _orientation);
        return _orientation == Configuration.ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    private static void SetListener() {
        //充值结果监听
        mSingleRechargeListener = new SingleOperateCenter.SingleRechargeListener() {
            // Reports only unpaid outcomes, as "1" with a retry toast. A paid result is reported
            // from notifyDeliverGoods instead.
            @Override
            public void onRechargeFinished(boolean paid, String msg) {
                Log.e(TAG, "充值失败：" + msg + " = b = " + paid);
                if (!paid) {
                    U3dPlugin.Android_BillingCallBack("1", PayCode);
                    Helper.ShowToast("充值失败，请您稍后重试");
                }
            }

            // Returns paid as the delivery acknowledgement. It is true only after "2" has been
            // sent, and a no_ad_pack purchase also shows its own toast.
            @Override
            public boolean notifyDeliverGoods(boolean paid, RechargeOrder order) {
                //充值成功后需返回true,其他返回false
                //paid:充值是否完毕
                //order:订单内容,金额，商品描述
                if (paid) {
                    Log.e(TAG, "充值成功返回奖励 :" + order.getOrderId() + " getJe :" + order.getJe() + " getGoods :" + order.getGoods());

                    U3dPlugin.Android_BillingCallBack("2", PayCode);

                    if (PayCode.equals("no_ad_pack")) Helper.ShowToast("您已成功去除插屏");
                } else {
                    Log.e(TAG, "充值订单不正常  不发放奖励");
                    U3dPlugin.Android_BillingCallBack("1", PayCode);
                }
                return paid;
            }
        };
    }

    /**
     * Needs initProducts, since an unknown product name gives a null entry. Init runs again before
     * each recharge, so orientation is re-read and the listener is passed again.
     */
    public static void GalrovelPayBilling(String strProduct) {
        ProductInfo _pro = billingcode.get(strProduct);
        PayCode = _pro.code;
        Init();
        Log.e(TAG, "galrovelPay ======= " + U3dPlugin.getActivity() + "=== title ==" + _pro.title + "====" + _pro.priceStr + "======" + _pro.code + "===" + _pro.dec);

        if (mSingleOperateCenter != null) {
            mSingleOperateCenter.recharge(U3dPlugin.getActivity(), _pro.priceStr, _pro.dec);
        }
    }

    /**
     * Does nothing unless onCreate has obtained the SDK instance.
     */
    public static void ExitGame() {
        if (mSingleOperateCenter != null) {
            mSingleOperateCenter.destroy();
        }
    }
}
