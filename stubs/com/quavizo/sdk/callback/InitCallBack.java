package com.quavizo.sdk.callback;

/**
 * Stand-in for the channel SDK's init callback.
 */
public interface InitCallBack {

    void onInitSuccess();

    void onInitFailure(String msg);
}
