package com.pingan.wrapper;

import android.app.Activity;

/**
 * The activity is stored at construction and never read back.
 */
public class ActivityPlainF {

    private Activity activity;

    public ActivityPlainF(Activity activity) {
        this.activity = activity;
    }

}
