/*
 * Bundles an activity, a key code and a key event from the constructor, which does not assign the
 * flag field, so getFlag returns false.
 */
package com.pingan.wrapper;

import android.app.Activity;
import android.view.KeyEvent;

public class KeyEventHolder {

    private Activity activity;
    private int keyCode;
    private KeyEvent event;
    private boolean flag;

    public KeyEventHolder(Activity activity, int keyCode, KeyEvent event) {
        this.activity = activity;
        this.keyCode = keyCode;
        this.event = event;
    }

    public boolean getFlag() {
        return flag;
    }
}
