package com.pingan.wrapper;

import android.app.Activity;
import android.content.Intent;

/**
 * Holds activity result arguments; none are exposed after construction.
 */
public class ActivityResultHolderB {

    private Activity activity;
    private int requestCode;
    private int resultCode;
    private Intent data;

    /**
     * requestCode, resultCode and data are stored exactly as received; data may be null.
     */
    public ActivityResultHolderB(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

}
