/*
 * Reads and writes strings in a private SharedPreferences file named by the caller, reusing for
 * every write the one Editor created in the constructor.
 */
package com.quavizo.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    public PrefsHelper(Context context, String prefsName) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();
        editor.apply();
    }

    public String getString(String key) {
        return getStringWithDefault(key, null);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, without returning a
        // success flag.
        editor.putString(key, value).apply();
    }

    public String  getStringWithDefault(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
