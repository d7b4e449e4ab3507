/*
 * Stores one activity given at construction in a private field, with no accessor.
 */
package com.pingan.holder;

import android.app.Activity;

public class ActivityHolder {

    private Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
