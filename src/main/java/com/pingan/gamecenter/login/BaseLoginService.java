package com.pingan.gamecenter.login;

import com.pingan.gamecenter.data.WanLiTongUser;
import com.pingan.gamecenter.manager.SharedPreferencesManager;

/**
 * Serves as the shared base for login services. getCachedUser() loads the stored WanLiTongUser
 * from SharedPreferencesManager on first call and keeps it; a null load is retried on the next
 * call.
 */
public abstract class BaseLoginService implements LoginService {
	
	private WanLiTongUser cachedUser;

	public WanLiTongUser getCachedUser() {
		if (cachedUser == null) { 
			cachedUser = SharedPreferencesManager.INSTANCE
					.getObject(
							SharedPreferencesManager.SharedPreferencesObject.WANLITONG_USER, WanLiTongUser.class);
		}
		return cachedUser;
	}

}
