/*
 * Persisted feature switches: each constant reads a boolean from a private SharedPreferences file
 * named after this class, keyed by the constant's name, and falls back to its declared default.
 */
package com.pingan.ddt.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.pingan.gamecenter.GameCenterSdk;

public enum AppConfig {
    ENABLE_PUSH(true);               // 是否启用推送功能

    private boolean defaultBooleanValue;

    private AppConfig(boolean defaultBooleanValue) {
        this.defaultBooleanValue = defaultBooleanValue;
    }

    private SharedPreferences getSharedPreferences(){
        // The context comes from GameCenterSdk, so initSdk must have run before any value is read.
        return GameCenterSdk.getContext().getSharedPreferences(AppConfig.class.getName(), Context.MODE_PRIVATE);
    }

    public boolean getValueAsBoolean(){
       return getSharedPreferences().getBoolean(name(), defaultBooleanValue);
    }
}
