/*
 * Exposes a single name string through one read-only getter.
 */
package com.pingan.holder;

public class NameHolder {

    private String name;

    public String getName() {
        return name;
    }
}
