/*
 * Bundles an activity with a configuration object, and both are assigned once in the constructor
 * and kept in private fields.
 */
package com.pingan.wrapper;

import android.app.Activity;
import android.content.res.Configuration;

public class ActivityConfigHolder {

    private Activity activity;
    private Configuration configuration;

    public ActivityConfigHolder(Activity activity, Configuration configuration) {
        this.activity = activity;
        this.configuration = configuration;
    }
}
