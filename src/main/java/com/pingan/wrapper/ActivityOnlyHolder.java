package com.pingan.wrapper;

import android.app.Activity;

/**
 * The activity is stored at construction and never read back.
 */
public class ActivityOnlyHolder {

    private Activity activity;

    public ActivityOnlyHolder(Activity activity) {
        this.activity = activity;
    }
}
