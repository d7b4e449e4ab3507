package com.iflytek.cloud;

/**
 * Stand-in for the iflytek speech SDK's InitListener (the SDK is not served here).
 */
public interface InitListener {

    void onInit(int code);
}
