package cn.m4399.operate;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.m4399.recharge.RechargeOrder;

/**
 * Stand-in for the 4399 operate (recharge) SDK, a billing service that is not rebuilt: every
 * recharge answers unpaid, onRechargeFinished(false, …). Only a test's own call to setPaidForTest
 * makes it pay: then it delivers an order of the amount and goods asked for and finishes paid.
 */
public class SingleOperateCenter {
    private static final String TAG = "SingleOperateCenter";
    private static SingleOperateCenter instance;
    private static boolean paidForTest = false;

    private SingleRechargeListener listener;
    private int orders = 0;

    public interface SingleRechargeListener {
        void onRechargeFinished(boolean success, String msg);

        boolean notifyDeliverGoods(boolean success, RechargeOrder order);
    }

    public static SingleOperateCenter getInstance() {
        if (instance == null) {
            instance = new SingleOperateCenter();
        }
        return instance;
    }

    public static String getVersion() {
        return "stand-in";
    }

    // For tests alone.
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public void init(Activity activity, SingleRechargeListener listener) {
        this.listener = listener;
    }

    public void recharge(Activity activity, final String je, final String goods) {
        final SingleRechargeListener current = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (current == null || OperateCenterConfig.current == null) {
                    Log.e(TAG, "recharge before init");
                    return;
                }
                if (!paidForTest) {
                    current.onRechargeFinished(false, "未支付");
                    return;
                }
                RechargeOrder order = new RechargeOrder(OperateCenterConfig.current.gameKey + "-" + (++orders), je, goods);
                current.notifyDeliverGoods(true, order);
                current.onRechargeFinished(true, "支付成功");
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
