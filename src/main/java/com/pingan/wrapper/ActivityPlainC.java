package com.pingan.wrapper;

import android.app.Activity;

/**
 * The activity is stored at construction and never read back.
 */
public class ActivityPlainC {

    private Activity activity;

    public ActivityPlainC(Activity activity) {
        this.activity = activity;
    }
}
