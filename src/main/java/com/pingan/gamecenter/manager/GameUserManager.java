/*
 * Singleton holding the logged-in GameUser in memory, backed by SharedPreferences under GAME_USER
 * so it outlasts the process. getUser loads the stored copy lazily, and every change goes through
 * saveUser so memory and storage stay in step. Login and logout wrap the user with LoginLogManager
 * calls.
 */
package com.pingan.gamecenter.manager;

import com.pingan.gamecenter.data.GameUser;

import java.util.Map;

public enum GameUserManager {
	INSTANCE;

	public interface OnLogoutListener {
		void onLogout();
	}

	private GameUser gameUser;

	private OnLogoutListener onLogoutListener;

	private void removeUser() {
		this.gameUser = null;
		SharedPreferencesManager.INSTANCE.clear(SharedPreferencesManager.SharedPreferencesObject.GAME_USER);
	}

	private void saveUser(GameUser gameUser) {
		this.gameUser = gameUser;
		SharedPreferencesManager.INSTANCE.saveObject(SharedPreferencesManager.SharedPreferencesObject.GAME_USER,
				gameUser);
	}

	public void clearUserIcon() {
		gameUser.clearIconList();
		saveUser(gameUser);
	}

	public GameUser getUser() {
		if (gameUser == null) {
			gameUser = SharedPreferencesManager.INSTANCE.getObject(
					SharedPreferencesManager.SharedPreferencesObject.GAME_USER, GameUser.class);
		}
		return gameUser;
	}

	public boolean isLogin() {
		return getUser() != null;
	}

	/**
	 * The user is saved before the log is sent, so sendLoginLog logs this user.
	 */
	public void login(GameUser user) {
		saveUser(user);
		LoginLogManager.sendLoginLog();
	}

	/**
	 * The order matters: updateLoginLog only acts while isLogin() is true, so it must run before
	 * removeUser clears the user.
	 */
	public void logout() {
		LoginLogManager.updateLoginLog();
		removeUser();
		if (onLogoutListener != null) {
			onLogoutListener.onLogout();
		}
	}

	/**
	 * Reads the field rather than getUser(), so nothing happens if the user has not been loaded
	 * into memory yet.
	 */
	public void updateUserIconList(Map<String, String> iconList) {
		if (gameUser != null) {
			gameUser.setIconList(iconList);
			saveUser(gameUser);
		}
	}

}
