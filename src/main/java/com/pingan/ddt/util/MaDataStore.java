/*
 * Writes values into the private "maData" preferences file, either through a lazily created shared
 * instance or through a static helper that opens the file on each call.
 */
package com.pingan.ddt.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MaDataStore {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private static MaDataStore instance;

    private MaDataStore(Context context) {
        preferences = context.getSharedPreferences("maData", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * The first caller's context builds the instance, and contexts passed later are ignored.
     */
    public static MaDataStore getInstance(Context context){
        if(instance==null){
            instance=new MaDataStore(context);
        }
        return instance;
    }

    public static void saveLong(Context context, String key,long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("maData",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Uses the editor kept since construction; commit writes synchronously and returns whether it
     * succeeded.
     */
    public boolean saveString(String key,String value){
        editor.putString(key, value);
        return editor.commit();
    }
}
