/*
 * Exposes one label string through a read-only getter with no setter.
 */
package com.pingan.holder;

public class LabelHolder {

    private String label;

    public String getLabel() {
        return label;
    }
}
