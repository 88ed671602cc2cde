package com.mob4399.adunion.listener;

/** Stand-in for the 4399 AdUnion ads SDK: hears how AdUnionSDK.init ended. */
public interface OnAuInitListener {
    void onSucceed();

    void onFailed(String info);
}
