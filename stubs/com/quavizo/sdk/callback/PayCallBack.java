package com.quavizo.sdk.callback;

/**
 * Stand-in for the channel SDK's pay callback.
 */
public interface PayCallBack {

    void onPaySuccess(String cpOrderId);

    void onPayFailure(String msg);

    void onPayCancel();
}
