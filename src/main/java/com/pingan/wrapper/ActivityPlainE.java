package com.pingan.wrapper;

import android.app.Activity;

/**
 * The activity is stored at construction and never read back.
 */
public class ActivityPlainE {

    private Activity activity;

    public ActivityPlainE(Activity activity) {
        this.activity = activity;
    }

}
