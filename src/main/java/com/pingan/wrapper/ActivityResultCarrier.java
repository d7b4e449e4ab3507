package com.pingan.wrapper;

import android.app.Activity;
import android.content.Intent;

/**
 * Posted by MainActivity from onActivityResult.
 * Holds activity result arguments; none are exposed after construction.
 */
public class ActivityResultCarrier {

    private Activity activity;
    /**
     * Both codes are plain ints with no range check, so negative or unknown values pass through.
     */
    private int requestCode;
    private int resultCode;
    private Intent data;

    /**
     * requestCode, resultCode and data are stored exactly as received; data may be null.
     */
    public ActivityResultCarrier(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
