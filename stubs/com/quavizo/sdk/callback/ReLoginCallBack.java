package com.quavizo.sdk.callback;

/**
 * Stand-in for the channel SDK's callback for "the player must sign in again" (account switch).
 */
public interface ReLoginCallBack {

    void onReLogin();
}
