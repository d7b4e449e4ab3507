package com.pingan.wrapper;

import android.app.Activity;
import android.content.Intent;

/**
 * Posted by SplashActivity from onActivityResult.
 * Holds activity result arguments; none are exposed after construction.
 */
public class ActivityResultHolder {

    private Activity activity;
    private int requestCode;
    private int resultCode;
    private Intent data;

    /**
     * requestCode, resultCode and data are stored exactly as received; data may be null.
     */
    public ActivityResultHolder(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

}
