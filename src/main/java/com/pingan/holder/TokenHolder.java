/*
 * Exposes one token string through a read-only getter with no setter.
 */
package com.pingan.holder;

public class TokenHolder {

    private String token;

    public String getToken() {
        return token;
    }
}
