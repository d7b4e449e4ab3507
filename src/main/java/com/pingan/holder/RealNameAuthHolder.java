package com.pingan.holder;

/**
 * The real-name authentication info is stored at construction and never read back.
 */
public class RealNameAuthHolder {

    private String realNameAuth;

    public RealNameAuthHolder(String realNameAuth) {
        // Any value, null included, is stored unchanged.
        this.realNameAuth = realNameAuth;
    }
}
