/*
 * Swaps the queued login request for one built for the chosen login type, before the base task
 * signs and sends it. Wan Li Tong logins carry the password encrypted with the AES cipher and the
 * request's cookies. Every other type sends the password as given, along with the image id. Both
 * kinds add the SDK's channel, user token and user id.
 */
package com.pingan.gamecenter.task;

import android.os.Handler;

import com.pingan.gamecenter.GameCenterSdk;
import com.pingan.gamecenter.crypto.AesCipher;
import com.pingan.gamecenter.http.ApiServiceClientManager;
import com.pingan.gamecenter.login.LoginService;
import com.pingan.gamecenter.request.BaseGameCenterRequest;
import com.pingan.gamecenter.request.GameLoginRequest;
import com.pingan.gamecenter.request.GameWanLiTongLogin2Request;
import com.pingan.gamecenter.request.GameYiZhangTongLoginRequest;
import com.pingan.jkframe.request.Request;

public class LoginTask extends BaseGameCenterTask {

	/**
	 * Built per task from ApiServiceClientManager.DES_KEY and used only for the Wan Li Tong
	 * password.
	 */
	private AesCipher desCipher = new AesCipher(ApiServiceClientManager.DES_KEY);

	public LoginTask(Handler handler, Request request) {
		super(handler, request);
	}

	protected BaseGameCenterRequest buildLoginRequest() {
		// This must call super.getRequest, because this class's getRequest calls this method and
		// would recurse without end.
		GameLoginRequest request = (GameLoginRequest) super.getRequest();
		LoginService.Type type = request.getType();
		String userName = request.getUserName();
		String password = request.getPassword();
		String validateCode = request.getValidateCode();
		if (type == LoginService.Type.WAN_LI_TONG) {
			String pwdDesed = desCipher.encryptString(password);
			return new GameWanLiTongLogin2Request(userName, pwdDesed, validateCode, request.getCookies(),
					GameCenterSdk.getChannel(), GameCenterSdk.getUserToken(), GameCenterSdk.getUserId());
		} else {
			return new GameYiZhangTongLoginRequest(userName, password, validateCode, request.getImageId(),
					GameCenterSdk.getChannel(), GameCenterSdk.getUserToken(), GameCenterSdk.getUserId());
		}
		
	}

	@Override
	protected Request getRequest() {
		// Each call builds a new request, so doRequest takes it once and then signs and sends that
		// same instance.
		return buildLoginRequest();
	}

}
