/*
 * Pairs an activity with a boolean flag, both fixed by the constructor and kept in private fields.
 */
package com.pingan.holder;

import android.app.Activity;

public class ActivityFlagHolder {

    private Activity activity;
    private boolean enabled;

    public ActivityFlagHolder(Activity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }
}
