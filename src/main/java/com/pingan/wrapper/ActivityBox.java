package com.pingan.wrapper;

import android.app.Activity;

/**
 * Carries one activity, returned unchanged by getActivity.
 */
public class ActivityBox {

    private Activity activity;

    public ActivityBox(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
