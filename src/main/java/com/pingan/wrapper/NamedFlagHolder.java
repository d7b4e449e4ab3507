package com.pingan.wrapper;

/**
 * Name and flag are stored but never read back.
 */
public class NamedFlagHolder {

    private String name;
    private boolean flag;

    public NamedFlagHolder(String name, boolean flag) {
        this.name = name;
        this.flag = flag;
    }
}
