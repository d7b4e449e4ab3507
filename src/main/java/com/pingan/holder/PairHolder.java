/*
 * Exposes two strings, first and second, each through its own read-only getter.
 */
package com.pingan.holder;

public class PairHolder {

    private String first;
    private String second;

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
