/*
 * Stores a name and a string array, and the array is kept and returned as the same reference, not
 * a copy.
 */
package com.pingan.wrapper;

public class VarargsHolder {

    private String name;
    private String[] values;

    public VarargsHolder(String name, String... values) {
        this.name = name;
        this.values = values;
    }

    public String getName() {
        return name;
    }

    public String[] getValues() {
        return values;
    }
}
