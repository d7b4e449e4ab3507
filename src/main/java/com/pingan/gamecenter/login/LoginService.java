/*
 * Defines the contract for fetching a validation image asynchronously. Results arrive through
 * LoginCallback tagged with the service Type, with a start time, cookies and an id that an
 * implementation may leave as 0 or null.
 */
package com.pingan.gamecenter.login;

import android.graphics.Bitmap;

import com.pingan.jkframe.data.DataModel;

import java.io.Serializable;

public interface LoginService {

	public static enum Type {
		/**
		 * 万里通授权登录
		 */
		WAN_LI_TONG,
		/**
		 * 壹账通授权登录
		 */
		YI_ZHANG_TONG,
	}
	
	@DataModel
	public interface LoginUser extends Serializable {
	}

	public interface LoginCallback {
		public void onSuccess(
				Type type, 
				Bitmap bitmap, 
				long startTime, 
				String cookies,
				String id);
		public void onFailure(Type type);
	}

	void fetchValidateImage(LoginCallback callback);
}
