package com.pingan.wrapper;

import android.app.Activity;

/**
 * The activity is stored at construction and never read back.
 */
public class ActivityPlain {

    private Activity activity;

    public ActivityPlain(Activity activity) {
        this.activity = activity;
    }

}
