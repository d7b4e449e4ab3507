package com.pingan.wrapper;

import android.app.Activity;

/**
 * The activity is stored at construction and never read back.
 */
public class ActivityRefHolder {

    private Activity activity;

    public ActivityRefHolder(Activity activity) {
        this.activity = activity;
    }
}
