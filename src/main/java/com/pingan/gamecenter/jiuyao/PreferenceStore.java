/*
 * Process-wide singleton over the private maData SharedPreferences file, created from the first
 * caller's context; later contexts are ignored. Missing keys read as "", and putString commits
 * synchronously, returning whether the write succeeded.
 */
package com.pingan.gamecenter.jiuyao;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

	private  SharedPreferences preferences;
	
	private  SharedPreferences.Editor editor;
	
	private static PreferenceStore instance;
	
	
	private PreferenceStore(Context context) {
		preferences = context.getSharedPreferences("maData", Context.MODE_PRIVATE);
		editor = preferences.edit();
	}
	
	public static PreferenceStore getInstance(Context context){
		if(instance == null){
			instance = new PreferenceStore(context);
		}
		return instance;
	}
	
	public  String getString(String key){
		return preferences.getString(key, "");
	}
	
	public boolean putString(String key,String value){
		editor.putString(key, value);
		return editor.commit();
	}
	
	
}
