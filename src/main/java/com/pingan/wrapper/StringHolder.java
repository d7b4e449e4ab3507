/*
 * Wraps one string set at construction and returns it unchanged from getText.
 */
package com.pingan.wrapper;

public class StringHolder {
    private String text;

    public StringHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
