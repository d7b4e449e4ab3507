package com.pingan.wrapper;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity and bundle are stored but never read back.
 */
public class ActivityBundleHolderB {

    private Activity activity;
    private Bundle bundle;

    public ActivityBundleHolderB(Activity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }
}
