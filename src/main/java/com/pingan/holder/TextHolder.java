/*
 * Exposes one text string through a read-only getter with no setter.
 */
package com.pingan.holder;

public class TextHolder {

    private String text;

    public String getText() {
        return text;
    }
}
