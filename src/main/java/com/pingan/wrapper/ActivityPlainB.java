package com.pingan.wrapper;

import android.app.Activity;

/**
 * The activity is stored at construction and never read back.
 */
public class ActivityPlainB {

    private Activity activity;

    public ActivityPlainB(Activity activity) {
        this.activity = activity;
    }
}
