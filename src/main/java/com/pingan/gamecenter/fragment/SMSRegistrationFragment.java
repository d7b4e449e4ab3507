/*
 * Runs a phone registration screen where the user enters a phone number, an optional picture code,
 * a password and an SMS code, then submits. When the phone field loses focus, the server is asked
 * whether the number is taken, and the answer is cached in phoneExists, which blocks both sending
 * the SMS and submitting. updateIdentifierVisibility decides whether the picture-code row shows,
 * based on the device id, and the focus chain is rebuilt every time it does. Asking for an SMS
 * code starts countdownHandler, which drives the resend button through setResendState, and a
 * successful registration hands the returned sid to fetchServerInfo.
 */
package com.pingan.gamecenter.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pingan.gamecenter.GameCenterSdk;
import com.pingan.gamecenter.R;
import com.pingan.gamecenter.crypto.RsaUtil;
import com.pingan.gamecenter.entry.LoginEntry;
import com.pingan.gamecenter.entry.OtpEntry;
import com.pingan.gamecenter.entry.ValidLoginEntry;
import com.pingan.gamecenter.entry.VcodeEntry;
import com.pingan.gamecenter.login2.CountdownHandler;
import com.pingan.gamecenter.login2.KeyboardUtils;
import com.pingan.gamecenter.login2.PassportApi;
import com.pingan.gamecenter.login2.ResendStateListener;
import com.pingan.gamecenter.util.DeviceInfo;
import com.pingan.gamecenter.view.LoginEditView;
import com.pingan.jkframe.util.AppLogger;
import com.pingan.jkframe.util.ToastUtil;

/**
 * 手机快速注册
 */
public class SMSRegistrationFragment extends BaseLoginFragment implements
		ResendStateListener, LoginEditView.OnEditDoneListener {

	private LoginEditView phoneEdit;
	private LoginEditView identifierEdit;
	private LoginEditView passwordEdit;
	private LoginEditView verificationEdit;
	private Button verificationButton;
	private Button confirmButton;
	private ImageView smsImage;
	private ImageView protocolImage;
	private ImageView identifierImage;

	/**
	 * Latest picture-code response, whose id is sent together with the typed code; it stays null
	 * until the first sendVcode response arrives and is replaced on each reload.
	 */
	private VcodeEntry vcodeEntry;
	/**
	 * Counts down the resend wait and reports back through setResendState on this fragment.
	 */
	private CountdownHandler countdownHandler = new CountdownHandler(this);
	/**
	 * Written only by the existence check's response; a network error leaves it unchanged, so a
	 * failed check never blocks sending or submitting.
	 */
	private boolean phoneExists = false;

	@Override
	public String getTitle() {
		return GameCenterSdk.getContext().getString(
				R.string.login_title_sms_registration);
	}

	/**
	 * Called by countdownHandler to disable the resend button and show the remaining time, then to
	 * re-enable it.
	 */
	@Override
	public void setResendState(boolean enabled, String text) {
		verificationButton.setEnabled(enabled);
		verificationButton.setText(text);
	}

	@Override
	public RightViewType getRightViewType() {
		return RightViewType.NONE;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fg_sms_registration;
	}

	@Override
	protected void initViews() {
		phoneEdit = (LoginEditView) rootView
				.findViewById(R.id.edit_phone);
		identifierEdit = (LoginEditView) rootView
				.findViewById(R.id.edit_identifier);
		passwordEdit = (LoginEditView) rootView
				.findViewById(R.id.edit_password);
		verificationEdit = (LoginEditView) rootView
				.findViewById(R.id.edit_verification);
		verificationButton = (Button) rootView
				.findViewById(R.id.btn_verification);
		confirmButton = (Button) rootView
				.findViewById(R.id.btn_confirm);
		smsImage = (ImageView) rootView.findViewById(R.id.img_sms);
		protocolImage = (ImageView) rootView
				.findViewById(R.id.img_protocol);
		identifierImage = (ImageView) rootView
				.findViewById(R.id.img_identifier);

		verificationButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		smsImage.setOnClickListener(this);
		protocolImage.setOnClickListener(this);
		identifierImage.setOnClickListener(this);

		verificationEdit.setOnEditDoneListener(this);
		// The existence check runs when the user leaves the phone field, not on every keystroke.
		phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					checkPhoneExists();
				}
			}
		});
		// Visibility is resolved asynchronously, so the focus chain set in initData is fixed again
		// once the answer arrives.
		updateIdentifierVisibility();
	}

	/**
	 * The phone field skips the picture-code field when it is hidden, for example going straight
	 * from phone to password; this is rerun after every visibility change.
	 */
	private void setFocusChain() {
		phoneEdit.setNextFocus(identifierEdit.getVisibility() == View.VISIBLE ? identifierEdit
				: passwordEdit);
		identifierEdit.setNextFocus(passwordEdit);
		passwordEdit.setNextFocus(verificationEdit);
	}

	@Override
	protected void initData() {
		phoneEdit.setLoginEditType(LoginEditView.LoginEditType.PHONE);
		identifierEdit.setLoginEditType(LoginEditView.LoginEditType.IDENTIFIER);
		passwordEdit.setLoginEditType(LoginEditView.LoginEditType.PASSWORD);
		verificationEdit.setLoginEditType(LoginEditView.LoginEditType.VERIFICATION);
		setFocusChain();
		// The SMS code field is the last field, and its Done action reaches onEditDone, which
		// submits.
		verificationEdit.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN
				| EditorInfo.IME_ACTION_DONE);

		/**
		 * 网络采图
		 */
		loadVcode();
	}

	@Override
	public void onEditDone() {
		submitRegistration();
		KeyboardUtils.hideKeyboard(getContext(), activity.getWindow()
				.getDecorView().getWindowToken());
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();

		if (viewId == R.id.btn_verification) {
			sendSmsCode();
		} else if (viewId == R.id.btn_confirm) {
			/**
			 * 提交注册
			 */
			submitRegistration();
		} else if (viewId == R.id.img_sms) {
			activity.showFragment(new FastRegistrationFragment());
		} else if (viewId == R.id.img_protocol) {
			/**
			 * 跳转注册协议
			 */
			LoginWebFragment fragment = new LoginWebFragment();
			Bundle args = new Bundle();
			args.putString("title",
					getString(R.string.login_title_pass_protocol));
			args.putString("url",
					"http://static.example/passport/pass-info/aggrement.html");
			fragment.setArguments(args);
			activity.showFragment(fragment);
		} else if (viewId == R.id.img_identifier) {
			/**
			 * 获取随机图验证码
			 */
			loadVcode();
		}
	}

	/**
	 * Fetches a fresh picture code and clears the typed answer so an old answer is not paired with
	 * a new id; errors are only logged, keeping the previous vcodeEntry.
	 */
	private void loadVcode() {
		PassportApi.sendVcode(new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				// The response can arrive after the fragment is detached, when its views no longer
				// belong to a shown screen.
				if (!isAdded()) {
					return;
				}
				identifierEdit.clearText();
				vcodeEntry = new Gson().fromJson(result,
						VcodeEntry.class);
				identifierImage.setImageBitmap(vcodeEntry.getVcodeBitmap());
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				AppLogger.log("VolleyError=" + volleyError.getMessage());
			}
		});
	}

	/**
	 * 发送短信
	 */
	private boolean sendSmsCode() {
		// Same guard as in submitRegistration, reusing the cached result instead of asking the
		// server again.
		if (phoneExists) {
			phoneEdit.setErrorText(R.string.login_phone_exist);
			phoneEdit.setErrorTipVisible(true);
			return false;
		}
		if (!phoneEdit.validateInput()) {
			return false;
		}

		// Both stay null and are sent as null when the picture-code row is hidden.
		String verCodeId = null, verCodeStr = null;
		if (identifierEdit.getVisibility() == View.VISIBLE) {
			// If the row is visible but no picture has loaded yet, this tap only starts a load and
			// the user must tap again.
			if (vcodeEntry == null) {
				loadVcode();
				return false;
			}
			if (!identifierEdit.validateInput()) {
				return false;
			}
			verCodeId = vcodeEntry.getVcodeId();
			verCodeStr = identifierEdit.getInputText();
		}

		String phoneNum = phoneEdit.getInputText();
		PassportApi.sendOtpWithVcode(phoneNum, verCodeId, verCodeStr,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						if (!isAdded()) {
							return;
						}
						OtpEntry entry = new Gson().fromJson(
								result, OtpEntry.class);
						// "00" starts the resend countdown; "0052" flags the picture-code field,
						// loads a new picture and rechecks whether the row should show; any other
						// code loads a new picture and shows the server message.
						switch (entry.getReturnId()) {
						case "00":
							countdownHandler.startCountdown();
							break;
						case "0052":
							identifierEdit.setErrorTipVisible(true);
							loadVcode();
							updateIdentifierVisibility();
							break;
						default:
							loadVcode();
							ToastUtil.show(getActivity(), entry.getMessage());
							break;
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						AppLogger.log("VolleyError=" + volleyError.getMessage());
					}
				});
		// True only means the request was sent; the outcome is handled later in the listener.
		return true;
	}

	/**
	 * Without a device id the row is shown and no request is made; otherwise "0000" hides it,
	 * while any other code or a network error shows it.
	 */
	private void updateIdentifierVisibility() {
		String deviceId2 = DeviceInfo
				.getDeviceId(getContext());
		if (TextUtils.isEmpty(deviceId2)) {
			identifierEdit.setVisibility(View.VISIBLE);
			identifierImage.setVisibility(View.VISIBLE);
			setFocusChain();
			return;
		}
		PassportApi.hideImageCode(deviceId2, new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				ValidLoginEntry entry = new Gson().fromJson(result,
						ValidLoginEntry.class);
				int vis;
				if ("0000".equals(entry.getErrorCode())) {
					vis = View.GONE;
				} else {
					vis = View.VISIBLE;
				}
				identifierEdit.setVisibility(vis);
				identifierImage.setVisibility(vis);
				setFocusChain();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				AppLogger.log("VolleyError=" + volleyError.getMessage());
				identifierEdit.setVisibility(View.VISIBLE);
				identifierImage.setVisibility(View.VISIBLE);
				setFocusChain();
			}
		});
	}

	/**
	 * 提交注册
	 */
	private boolean submitRegistration() {
		if (phoneExists) {
			phoneEdit.setErrorText(R.string.login_phone_exist);
			phoneEdit.setErrorTipVisible(true);
			return false;
		}
		if (!phoneEdit.validateInput()) {
			return false;
		}
		if (!passwordEdit.validateInput()) {
			return false;
		}
		if (!verificationEdit.validateInput()) {
			return false;
		}

		String phone = phoneEdit.getInputText();
		String password = passwordEdit.getInputText();
		String validateCode = verificationEdit.getInputText();

		// Loading is cleared on every path except "0000", where fetchServerInfo continues with the
		// sid.
		activity.setLoading(true);
		String encryptPwd;
		// The password is RSA-encrypted to hex with PKCS1 padding before sending; if encryption
		// throws, the request still goes out with an empty string.
		try {
			encryptPwd = RsaUtil.encryptToHex(RsaUtil.publicKey, password,
					RsaUtil.PKCS1Padding);
		} catch (Exception e) {
			e.printStackTrace();
			encryptPwd = "";
		}
		PassportApi.nativeRegister(phone, encryptPwd,
				validateCode, new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						if (!isAdded()) {
							activity.setLoading(false);
							return;
						}
						LoginEntry entry = new Gson().fromJson(
								result, LoginEntry.class);
						// "0065" flags the SMS code field and rechecks the picture-code row; other
						// errors show the server message.
						switch (entry.getErrorCode()) {
						case "0000":
							fetchServerInfo(entry.getSid());
							break;
						case "0065":
							verificationEdit.setErrorTipVisible(true);
							activity.setLoading(false);
							updateIdentifierVisibility();
							break;
						default:
							ToastUtil.show(getActivity(), entry.getErrorMsg());
							activity.setLoading(false);
							break;
						}
						// A new picture is loaded after every parsed response, including success.
						loadVcode();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						AppLogger.log("VolleyError=" + volleyError.getMessage());
						activity.setLoading(false);
					}
				});
		return true;
	}

	/**
	 * Does nothing and leaves phoneExists unchanged when the phone input fails validation; the
	 * number is encrypted the same way as the password.
	 */
	private boolean checkPhoneExists() {
		if (!phoneEdit.validateInput()) {
			return false;
		}
		String phone = phoneEdit.getInputText();
		String encryptAccount;
		try {
			encryptAccount = RsaUtil.encryptToHex(RsaUtil.publicKey, phone,
					RsaUtil.PKCS1Padding);
		} catch (Exception e) {
			e.printStackTrace();
			encryptAccount = "";
		}
		PassportApi.checkLoginName(encryptAccount,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						if (!isAdded()) {
							return;
						}
						boolean exists = new Gson().fromJson(result,
								ValidLoginEntry.class).isExist();
						if (exists) {
							phoneEdit.setErrorText(R.string.login_phone_exist);
						}
						// The tip is shown or cleared to match, and phoneExists returns to false
						// once a free number is entered.
						phoneEdit.setErrorTipVisible(exists);
						phoneExists = exists;
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						AppLogger.log("VolleyError=" + volleyError.getMessage());
					}
				});
		return true;
	}

}
