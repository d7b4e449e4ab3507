package com.pingan.wrapper;

import android.app.Activity;

/**
 * Carries one activity, returned unchanged by getActivity.
 */
public class ActivityCarrierD {

    private Activity activity;

    public ActivityCarrierD(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
