/*
 * Third step of a password reset. It takes uid and sign from the arguments and checks the new
 * password, then RSA-encrypts it to hex with PKCS1 padding. The encrypted password is sent with
 * the uid through resetPwdStep3. On error code 0000 this step is replaced with ForgetPwdFragment4;
 * otherwise a toast shows a message.
 */
package com.pingan.gamecenter.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pingan.gamecenter.GameCenterSdk;
import com.pingan.gamecenter.crypto.RsaUtil;
import com.pingan.gamecenter.R;
import com.pingan.gamecenter.login2.PassportApi;
import com.pingan.gamecenter.entry.ForgetPwdEntry;
import com.pingan.gamecenter.view.LoginEditView;
import com.pingan.jkframe.util.AppLogger;
import com.pingan.jkframe.util.ToastUtil;

/**
 * 忘记密码-输入新密码
 * 
 * @Title: ForgetPwdFragment3.java
 * @Package com.pingan.gamecenter.fragment
 */
public class ForgetPwdFragment3 extends BaseLoginFragment {

	private LoginEditView passwordEdit;
	private Button confirmButton;

	private String uid;
	private String sign;

	// 提交重置新密码
	private void submitNewPassword() {
		// If the input is not valid, the method returns before loading is turned on, so nothing
		// has to be undone.
		boolean valid = passwordEdit.validateInput();
		if (!valid) {
			return;
		}
		String password = passwordEdit.getInputText();

		// Loading is switched on before encryption so that the encryption failure path and the
		// network paths all clear it the same way.
		activity.setLoading(true);
		// If encryption throws, no request is sent and the user sees a generic failure toast.
		try {
			password = RsaUtil
					.encryptToHex(RsaUtil.publicKey, password, RsaUtil.PKCS1Padding);
		} catch (Exception e) {
			e.printStackTrace();
			activity.setLoading(false);
			ToastUtil.show(activity, "重置密码失败");
			return;
		}
		PassportApi.resetPwdStep3(uid, password, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Fragment已移除时不做处理
				if (!isAdded()) {
					activity.setLoading(false);
					return;
				}
				ForgetPwdEntry forgetPwdEntry = new Gson().fromJson(response, ForgetPwdEntry.class);
				// A null error code is handled before the switch, because a switch on a null
				// String throws a NullPointerException.
				if (forgetPwdEntry.getErrorCode() == null) {
					ToastUtil.show(activity, "重置密码失败");
				} else {
					switch (forgetPwdEntry.getErrorCode()) {
						case "0000":
							activity.removeFragment(ForgetPwdFragment3.this);
							activity.showFragment(new ForgetPwdFragment4());
							break;
						default:
							ToastUtil.show(activity, forgetPwdEntry.getErrorMsg());
							break;
					}
				}
				// Loading is cleared after the success, error-message and null-code branches
				// alike.
				activity.setLoading(false);
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLogger.log("VolleyError=" + error.getMessage());
				activity.setLoading(false);
			}
		});
	}

	@Override
	public String getTitle() {
		return GameCenterSdk.getContext().getString(R.string.login_forget_pwd_title);
	}

	@Override
	public RightViewType getRightViewType() {
		return RightViewType.TEXT;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fg_forget_pwd_3;
	}

	@Override
	protected void initViews() {
		passwordEdit = findView(R.id.edit_password);
		confirmButton = findView(R.id.btn_confirm);

		confirmButton.setOnClickListener(this);

		passwordEdit.setLoginEditType(LoginEditView.LoginEditType.NEW_PASSWORD);
	}

	@Override
	protected void initData() {
		// getArguments is used without a null check, so this step needs arguments holding uid and
		// sign, as ForgetPwdFragment2 sets them.
		Bundle bundle = getArguments();
		// 设置uid和sign
		uid = bundle.getString("uid");
		sign = bundle.getString("sign");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_confirm) {
			submitNewPassword();
		}
	}
}
