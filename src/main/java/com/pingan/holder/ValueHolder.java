/*
 * Exposes one value string through a read-only getter with no setter.
 */
package com.pingan.holder;

public class ValueHolder {

    private String value;

    public String getValue() {
        return value;
    }
}
