package com.quavizo.sdk;

/**
 * Stand-in for the channel SDK's Config (the SDK core is missing from the tree). The sign-in and pay
 * hosts point at this machine; the stand-in SDK itself signs in and pays without calling them.
 */
public class Config {

    public static String[] POLLING_HTTPS_A = {"http://127.0.0.1:18080/"};

    public static String[] POLLING_HTTPS_C = {"http://127.0.0.1:18080/"};

    /** Set by ZqSDKApi.setLogger; turns on the SDK's log output. */
    public static boolean isDebug = false;
}
