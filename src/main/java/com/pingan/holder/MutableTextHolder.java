/*
 * Holds one text string that callers can both read and replace, and it starts null.
 */
package com.pingan.holder;

public class MutableTextHolder {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
