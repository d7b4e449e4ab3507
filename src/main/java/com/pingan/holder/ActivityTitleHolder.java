package com.pingan.holder;

import android.app.Activity;

/**
 * Activity and title are stored but no getter exposes them.
 */
public class ActivityTitleHolder {

    private Activity activity;
    private String title;

    public ActivityTitleHolder(Activity activity, String title) {
        this.activity = activity;
        this.title = title;
    }
}
