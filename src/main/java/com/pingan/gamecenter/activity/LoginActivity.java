/*
 * Collects credentials in a LoginFormView and logs in by one of two paths chosen by the form's
 * LoginService.Type. For YI_ZHANG_TONG the password is first encrypted by an RsaPasswordWebView,
 * and the request is sent from its callback. For other types a wanlitong2 request is sent, after a
 * session cookie is fetched the first time. Both paths report to LoginRequestListener, which
 * stores the user and closes with RESULT_OK, or shows the error.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.pingan.gamecenter.login.LoginService;
import com.pingan.gamecenter.login.LoginServiceManager;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GameCenterApiError;
import com.pingan.gamecenter.request.GameLoginRequest;
import com.pingan.gamecenter.request.GameLoginResponse;
import com.pingan.gamecenter.request.GameRequestCallback;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;
import com.pingan.gamecenter.util.RsaPasswordWebView;
import com.pingan.gamecenter.util.YiZhangTongRsaEncrypterCallback;
import com.pingan.gamecenter.view.LoginFormView;
import com.pingan.gamecenter.view.titlebar.TitleBackItem;
import com.pingan.jkframe.api.ApiError;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.request.ProgressConfig;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.request.Response;
import com.pingan.jkframe.util.DialogUtils;

public class LoginActivity extends BaseGameActivity implements LoginFormView.LoginFormListener {
	private LoginFormView loginView;
	/**
	 * Created on the first YI_ZHANG_TONG login and reused afterwards; its first encryption waits
	 * until onEncrypterReady fires.
	 */
	private RsaPasswordWebView encrypter;
	
	/* 未通过玩利通登录之前，sessionId 为 null，initial request 获取后，再次登录时仍要带上该 sessionId */
	private String wanLiTongSession = null;

	/* 一账通的加密回调只建一次，每次登录的用户名和验证码记在这里 */
	private String yztUserName;
	private String yztValidateCode;

	public static void start(Activity from) {
		startWithCallback(from, null);
	}
	
	/**
	 * The listener is registered under 1000, the same request code passed to
	 * startActivityForResult, so it is matched to this launch.
	 */
	public static void startWithCallback(Activity from, ActivityResultListener listener) {
		setResultListener(1000, listener);
		Intent it = new Intent(from, LoginActivity.class);
		from.startActivityForResult(it, 1000);
	}
	
	@Override
	protected void onOtherActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful result for request 1001 ends this screen too with RESULT_OK; other results
		// for it are ignored.
		if(requestCode == 1001 && resultCode == RESULT_OK) {
			finishWithCode(RESULT_OK);
			finish();
		}
	}

	@Override
	protected void onPageCreate(Bundle savedInstanceState) {
		markHandled();
		loginView = new LoginFormView(this, this);
		setContentView(loginView);
		setTitleBar(null, new TitleBackItem(this, StringResolver.getText(StringId.login)));
	}
	
	@Override
	public void onRegisterClick(LoginService.Type type) {
		RegistrationActivity.start(this);
	}
	
	@Override
	public void onLogin(LoginService.Type type, final String userName, final String password, final String validateCode) {
		/**
		 * 根据不同的登录方式，创建不同的登录请求。
		 */
		if(type == LoginService.Type.YI_ZHANG_TONG) {
			yztUserName = userName;
			yztValidateCode = validateCode;
			// onEncrypterReady uses the password captured on the first login, while later logins
			// pass their own password straight to encryptPassword. Either way, encryptedValue
			// sends the request with the stored user name, validate code and the form's image id.
			if(encrypter == null) {
				encrypter = new RsaPasswordWebView(this, new YiZhangTongRsaEncrypterCallback() {
					@Override
					protected void encryptedValue(String encryptedValue) {
						GameLoginRequest request = GameLoginRequest.yizhangtong(yztUserName, encryptedValue, yztValidateCode, LoginActivity.this.loginView.getImageId());
						RequestManager.INSTANCE.startRequest(new LoginRequestListener(LoginActivity.this), request, ProgressConfig.of(LoginActivity.this, false));
					}
					
					@Override
					protected void onEncrypterReady() {
						encrypter.encryptPassword(password);
					}
				});
			} else {
				encrypter.encryptPassword(password);
			}
		} else {
			// Before any session exists, a validate image is fetched only for its cookies, which
			// become the stored session, and the login goes out with a null validate code. If the
			// fetch fails, a network error is shown and no request is sent.
			if(wanLiTongSession == null) {
				LoginService loginService = LoginServiceManager.INSTANCE.getLoginServcie(LoginService.Type.WAN_LI_TONG);
				loginService.fetchValidateImage(new LoginService.LoginCallback() {
					@Override
					public void onFailure(LoginService.Type failedType) {
						DialogUtils.showMessage(LoginActivity.this, StringResolver.getText(StringId.error_net_error));
					}
					
					@Override
					public void onSuccess(LoginService.Type loadedType, Bitmap image, long startTime, String cookies, String imageId) {
						wanLiTongSession = cookies;
						GameLoginRequest request = GameLoginRequest.wanlitong2(userName, password, null, cookies);
						RequestManager.INSTANCE.startRequest(new LoginRequestListener(LoginActivity.this), request, ProgressConfig.of(LoginActivity.this));
					}
				});
			} else {
				// If the validate-code field is shown, the cookies of its image are sent;
				// otherwise the stored session is reused.
				GameLoginRequest loginRequest = GameLoginRequest.wanlitong2(userName, password, validateCode,
						loginView.isValidateCodeVisible() ? loginView.getValidateImageCookies() : wanLiTongSession);
				RequestManager.INSTANCE.startRequest(new LoginRequestListener(LoginActivity.this), loginRequest, ProgressConfig.of(LoginActivity.this));
			}
		}
	}
	
	private class LoginRequestListener extends GameRequestCallback {
		public LoginRequestListener(BaseGameActivity activity) {
			super(activity);
		}
		
		@Override
		public void onApiError(Request request, ApiException e) {
			// The alert's button refreshes the captcha, and super is not called. A
			// GameCenterApiError with code "1111" also reveals the validate-code field, which
			// makes later wanlitong2 logins send that image's cookies.
			ApiError error = e.getApiError();
			DialogUtils.showAlert(LoginActivity.this, error.getErrorMessage(), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					loginView.refreshCaptcha();
				}
			});
			if(error instanceof GameCenterApiError && "1111".equals(((GameCenterApiError) error).getErrorCode())) {
				loginView.showValidateCode();
			}
		}
		
		@Override
		public void onSuccess(Request request, Response response) {
			GameLoginResponse loginRsp = (GameLoginResponse) response;
			// The user is stored before the result is set, so a caller that reads GameUserManager
			// in onActivityResult, as BaseWebActivity does for code 1000, finds it.
			GameUserManager.INSTANCE.login(loginRsp.getGameUser());
			LoginActivity.this.finishWithCode(RESULT_OK);
			LoginActivity.this.finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
