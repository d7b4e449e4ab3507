/*
 * Exposes a key string and a value string through read-only getters.
 */
package com.pingan.holder;

public class KeyValueHolder {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
