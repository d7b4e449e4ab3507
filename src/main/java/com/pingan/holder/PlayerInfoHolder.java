package com.pingan.holder;

import android.app.Activity;

/**
 * Activity and player info are stored but no getter exposes them.
 */
public class PlayerInfoHolder {

    private Activity activity;
    private String playerInfo;

    public PlayerInfoHolder(Activity activity, String playerInfo) {
        // Holds a reference to the activity for as long as this object is kept.
        this.activity = activity;
        this.playerInfo = playerInfo;
    }
}
