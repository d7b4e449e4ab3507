/*
 * Reports login sessions to the server when enabled through setLoginLogEnabled; it is off by
 * default. sendLoginLog posts a log for the current user and saves the returned id under
 * LOGLOGIN_ID, and updateLoginLog reads that id back and sends an update for it. Both do nothing
 * unless logging is enabled and a user is logged in, and both start their requests through
 * RequestManager with callbacks.
 */
package com.pingan.gamecenter.manager;

import com.pingan.gamecenter.GameCenterSdk;
import com.pingan.gamecenter.request.EmptyRequestCallback;
import com.pingan.gamecenter.request.GameLoginLogRequest;
import com.pingan.gamecenter.request.GameLoginLogResponse;
import com.pingan.gamecenter.request.GameUpdateLoginLogRequest;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.request.Response;

public class LoginLogManager {

	private static boolean loginLogEnabled = false;

	public static void sendLoginLog() {
		if (loginLogEnabled && GameUserManager.INSTANCE.isLogin()) {
			// Arguments map by position to appkey, token, serverId and nickname: the channel, the
			// game user's token, the SDK user token and the user's name.
			GameLoginLogRequest request = new GameLoginLogRequest(
					GameCenterSdk.getChannel(), GameUserManager.INSTANCE
							.getUser().getToken(), GameCenterSdk
							.getUserToken(), GameUserManager.INSTANCE
							.getUser().getName());
			RequestManager.INSTANCE.startRequest(new EmptyRequestCallback() {
				@Override
				public void onSuccess(Request request, Response response) {
					// The id is saved as a String because LOGLOGIN_ID is declared with
					// String.class, and saveObject rejects any other type.
					final int loginId = ((GameLoginLogResponse) response).getLoginLogId();
					SharedPreferencesManager.INSTANCE.saveObject(
							SharedPreferencesManager.SharedPreferencesObject.LOGLOGIN_ID,
							String.valueOf(loginId));
				};
			}, request);
		}
	}

	public static void setLoginLogEnabled(boolean enabled) {
		loginLogEnabled = enabled;
	}

	public static void updateLoginLog() {
		if (loginLogEnabled && GameUserManager.INSTANCE.isLogin()) {
			final int id;
			String storedId = SharedPreferencesManager.INSTANCE.getObject(
					SharedPreferencesManager.SharedPreferencesObject.LOGLOGIN_ID, String.class);
			if (storedId != null) {
				// With no stored id, for example when no login log ever succeeded, no update is
				// sent. Integer.valueOf throws NumberFormatException if the stored text is not a
				// number.
				id = Integer.valueOf(storedId);
				GameUpdateLoginLogRequest request = new GameUpdateLoginLogRequest(
						GameCenterSdk.getChannel(), GameUserManager.INSTANCE
								.getUser().getToken(), id);
				RequestManager.INSTANCE.startRequest(new EmptyRequestCallback() {
					@Override
					public void onSuccess(Request request, Response response) {
					}
				}, request);
			}
		}
	}

}
