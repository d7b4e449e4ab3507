package com.pingan.wrapper;

import android.app.Activity;

/**
 * The activity is stored at construction and never read back.
 */
public class ActivityPlainD {

    private Activity activity;

    public ActivityPlainD(Activity activity) {
        this.activity = activity;
    }

}
