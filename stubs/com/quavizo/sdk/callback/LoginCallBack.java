package com.quavizo.sdk.callback;

/**
 * Stand-in for the channel SDK's login callback.
 */
public interface LoginCallBack {

    void onLoginSuccess(String uid, String username, String token);

    void onLoginFailure(String msg);

    void onLoginCancel();
}
