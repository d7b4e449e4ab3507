package com.pingan.gamecenter.model;

public class TitleHolder {
    private String title;

    public String getTitle() {
        return title;
    }

}
