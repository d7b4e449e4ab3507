/*
 * Carries a login outcome in a form scripts can read. The flag is a JsBool integer, and the user
 * is attached only on success, so a failure() result has a null gameUser.
 */
package com.pingan.gamecenter.js;

import com.google.common.base.MoreObjects;
import com.pingan.gamecenter.data.GameUser;

import java.io.Serializable;

public class LoginResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private int isLogin;
	private GameUser gameUser;
	
	/**
	 * Package-private so that outside code builds results through the two factories.
	 */
	LoginResult() {
	}

	public static LoginResult failure() {
		LoginResult result = new LoginResult();
		result.isLogin = JsBool.FALSE;
		return result;
	}
	
	public static LoginResult success(GameUser gameUser) {
		LoginResult result = new LoginResult();
		result.isLogin = JsBool.TRUE;
		result.gameUser = gameUser;
		return result;
	}
	
	public String toString() {
		return MoreObjects.toStringHelper(this)
				.add("isLogin", isLogin)
				.add("gameUser", gameUser)
				.toString();
	}
}
