package com.pingan.wrapper;

import android.app.Activity;

/**
 * Carries one activity, returned unchanged by getActivity.
 */
public class ActivityCarrierC {

    private Activity activity;

    public ActivityCarrierC(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
