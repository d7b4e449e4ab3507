package com.pingan.holder;

/**
 * The title is stored at construction and never read back.
 */
public class TitleHolder {

    private String title;

    public TitleHolder(String title) {
        this.title = title;
    }
}
