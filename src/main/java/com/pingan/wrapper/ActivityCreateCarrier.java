package com.pingan.wrapper;

import android.app.Activity;
import android.os.Bundle;

/**
 * Posted by MainActivity from onCreate.
 * Only the activity is exposed; the bundle is stored but never read.
 */
public class ActivityCreateCarrier {

    private Activity activity;
    private Bundle bundle;

    /**
     * The bundle may be null and is kept as given.
     */
    public ActivityCreateCarrier(Activity activity, Bundle bundle) {
        // No argument is checked, so a null activity is stored and later returned as null.
        this.activity = activity;
        this.bundle = bundle;
    }

    public Activity getActivity() {
        return activity;
    }
}
