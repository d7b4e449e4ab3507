/*
 * Typed store over one private SharedPreferences file, in which each SharedPreferencesObject key
 * fixes the exact class allowed for its value. saveObject writes Strings as they are and any other
 * value as Gson JSON, and getObject reverses this after checking the requested class. clear writes
 * null for one or more keys. A mismatched class on either side throws IllegalArgumentException
 * from Preconditions.
 */
package com.pingan.gamecenter.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.pingan.gamecenter.GameCenterSdk;
import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.data.WanLiTongUser;
import com.pingan.gamecenter.data.WhiteList;
import com.pingan.jkframe.json.GsonProvider;

public enum SharedPreferencesManager {
	INSTANCE;

	public enum SharedPreferencesObject {

		GAME_USER(GameUser.class),
		
		WANLITONG_USER(WanLiTongUser.class),

		USER_TOKEN(String.class),
		
		LOGLOGIN_ID(String.class),
		
		WHITE_LIST(WhiteList.class),
		
		WELCOME_VERSION(String.class),
		
		WELCOME_SHOWED(Boolean.class),

		;

		/**
		 * Both saving and reading compare against this with ==, so a subclass of the declared type
		 * is rejected.
		 */
		private Class<?> classOfT;

		private SharedPreferencesObject(Class<?> classOfT) {
			this.classOfT = classOfT;
		}
	}

	/**
	 * getClass() would throw NullPointerException on null; saveObject returns false before
	 * reaching this check in that case.
	 */
	private static void checkClassType(Object object, Class<?> expectedType) {
		Class<? extends Object> infactType = object.getClass();
		Preconditions.checkArgument(object.getClass() == expectedType,
				"invalid class type, expect:" + expectedType + ", infact:"
						+ infactType);
	}

	private Gson gson;

	private SharedPreferencesManager() {
		gson = new GsonProvider().getGson();
	}

	public void clear(SharedPreferencesObject key,
			SharedPreferencesObject... otherKey) {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		// Putting a null String through the editor removes the key, so a later getString gets its
		// null default back.
		editor.putString(key.name(), null);
		if (otherKey != null) {
			for (SharedPreferencesObject sharedPreferencesKey : otherKey) {
				editor.putString(sharedPreferencesKey.name(), null);
			}
		}
		editor.commit();
	}

	public <T> T getObject(SharedPreferencesObject key, Class<T> type) {
		Preconditions.checkArgument(type == key.classOfT, "invalid class type, expect:" + key.classOfT
				+ ", infact:" + type);
		// saveObject keeps Strings raw, not as JSON.
		if (type == String.class) {
			return type.cast(getString(key));
		}
		// With nothing stored, getString gives null and Gson returns null for it. Stored text that
		// is not valid JSON for the type makes Gson throw.
		return gson.fromJson(getString(key), type);
	}

	public SharedPreferences getSharedPreferences() {
		return GameCenterSdk.getContext().getSharedPreferences(
				"pag_sharedpreferences.pref", Context.MODE_PRIVATE);
	}

	public String getString(SharedPreferencesObject key) {
		return getSharedPreferences().getString(key.name(), null);
	}

	public boolean saveObject(SharedPreferencesObject key, Object value) {
		if (value == null) {
			return false;
		}
		checkClassType(value, key.classOfT);
		Class<? extends Object> classType = value.getClass();
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		// Strings are stored raw, other types as JSON.
		if (classType == String.class) {
			editor.putString(key.name(), (String) value);
		} else {
			editor.putString(key.name(), gson.toJson(value));
		}
		// commit writes synchronously and returns whether the write succeeded.
		return editor.commit();
	}
}
