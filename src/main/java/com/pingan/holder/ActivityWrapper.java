/*
 * Wraps one activity set at construction, and getActivity returns that same reference unchanged,
 * possibly null.
 */
package com.pingan.holder;

import android.app.Activity;

public class ActivityWrapper {

    private Activity activity;

    public ActivityWrapper(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
