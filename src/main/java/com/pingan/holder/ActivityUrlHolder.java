package com.pingan.holder;

import android.app.Activity;

/**
 * Pairs an activity with a URL; both fixed at construction, either may be null.
 */
public class ActivityUrlHolder {

    private Activity activity;
    private String url;

    public ActivityUrlHolder(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getUrl() {
        return url;
    }
}
