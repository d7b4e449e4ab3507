/*
 * Second step of a password reset. It shows the phone number passed in the arguments and loads an
 * image captcha. It then requests an SMS code, which needs the typed captcha, and checks that SMS
 * code. Last, it asks the server for the step-two result and hands the returned uid and sign to
 * ForgetPwdFragment3. The captcha held in vcodeEntry must be loaded before an SMS code can be
 * requested, and a new captcha is fetched after each send or check response. Each network callback
 * checks isAdded before touching views.
 */
package com.pingan.gamecenter.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pingan.gamecenter.GameCenterSdk;
import com.pingan.gamecenter.R;
import com.pingan.gamecenter.login2.ResendStateListener;
import com.pingan.gamecenter.login2.PassportApi;
import com.pingan.gamecenter.login2.CountdownHandler;
import com.pingan.gamecenter.entry.ForgetPwdEntry2;
import com.pingan.gamecenter.entry.ForgetPwdOtpEntry;
import com.pingan.gamecenter.entry.OtpEntry;
import com.pingan.gamecenter.entry.VcodeEntry;
import com.pingan.gamecenter.view.LoginEditView;
import com.pingan.jkframe.util.AppLogger;
import com.pingan.jkframe.util.ToastUtil;

/**
 * 忘记密码-验证身份
 * 
 * @Title: ForgetPwdFragment2.java
 * @Package com.pingan.gamecenter.fragment
 */
public class ForgetPwdFragment2 extends BaseLoginFragment implements ResendStateListener {

	private TextView phoneText;
	private LoginEditView identifierEdit;
	private ImageView captchaImage;
	private LoginEditView verificationEdit;
	private Button sendCodeButton;
	private Button nextButton;

	/**
	 * Built with this fragment as its ResendStateListener, so its countdown reaches the send
	 * button through setResendState.
	 */
	private CountdownHandler countdownHandler = new CountdownHandler(this);
	/**
	 * Latest captcha response, whose id is sent with the typed captcha text; it stays null until
	 * the first load succeeds.
	 */
	private VcodeEntry vcodeEntry;

	/**
	 * Read from the arguments in initData and passed to every PassportApi call here; it stays null
	 * when there are no arguments.
	 */
	private String uid;
	private String mobileNo;

	// 获得图形验证码
	private void loadCaptcha() {
		PassportApi.sendVcode(new Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Fragment已移除时不做处理
				if (!isAdded()) {
					return;
				}
				// The old text belonged to the previous image, so it is cleared before the new
				// bitmap is shown.
				identifierEdit.clearText();
				vcodeEntry = new Gson().fromJson(response, VcodeEntry.class);
				captchaImage.setImageBitmap(vcodeEntry.getVcodeBitmap());
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed load is only logged, and vcodeEntry keeps its previous value or stays
				// null.
				AppLogger.log("VolleyError=" + error.getMessage());
			}
		});
	}

	// 发送验证码
	private boolean verifyCaptcha() {
		boolean valid = identifierEdit.validateInput();
		if (!valid) {
			return false;
		}

		// (图形)验证码
		if (vcodeEntry == null) {
			// With no captcha loaded yet, nothing is sent: a load is started and the user has to
			// try again.
			loadCaptcha();
			return false;
		}
		String imgCaptcha = identifierEdit.getInputText();

		// Returning true below only means the request was queued, not that an SMS was sent.
		PassportApi.sendOtpWithImgAndUid(uid, vcodeEntry.getVcodeId(), imgCaptcha, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Fragment已移除时不做处理
				if (!isAdded()) {
					return;
				}
				OtpEntry otpEntry = new Gson().fromJson(response, OtpEntry.class);
				switch (otpEntry.getReturnId()) {
					case "00":
						// The countdown then drives setResendState, which updates the send
						// button's enabled state and text.
						countdownHandler.startCountdown();
						break;
					case "0052":
						// The 0052 return id shows the captcha field's error tip and fetches a
						// fresh image without a toast.
						identifierEdit.setErrorTipVisible(true);
						loadCaptcha();
						break;
					default:
						// Any other return id also replaces the captcha and shows the server's
						// message.
						loadCaptcha();
						ToastUtil.show(getActivity(), otpEntry.getMessage());
						break;
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLogger.log("VolleyError=" + error.getMessage());
			}
		});

		return true;
	}

	// 提交身份校验
	private boolean submitIdentifier() {
		// 图形验证码
		boolean valid = identifierEdit.validateInput();
		if (!valid) {
			return false;
		}
		// 手机验证码
		valid = verificationEdit.validateInput();
		if (!valid) {
			return false;
		}
		String smsCaptcha = verificationEdit.getInputText();

		// Loading stays on until one of these clears it: the error listener, a non-00 reply, or
		// verifyIdentity's callbacks after a 00 reply.
		activity.setLoading(true);
		PassportApi.validateOtp(uid, smsCaptcha, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Fragment已移除时不做处理
				if (!isAdded()) {
					// The loading state is cleared even after the fragment is detached, so it does
					// not stay on.
					activity.setLoading(false);
					return;
				}
				ForgetPwdOtpEntry forgetPwdOtpEntry = new Gson().fromJson(response, ForgetPwdOtpEntry.class);
				switch (forgetPwdOtpEntry.getReturnId()) {
					case "00":
						// Loading is left on here because verifyIdentity's callbacks clear it.
						verifyIdentity();
						break;
					default:
						ToastUtil.show(getActivity(), forgetPwdOtpEntry.getMessage());
						activity.setLoading(false);
						break;
				}
				// A new captcha is requested after every reply, success or failure, since the old
				// one has been sent.
				loadCaptcha();
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLogger.log("VolleyError=" + error.getMessage());
				activity.setLoading(false);
			}
		});

		return true;
	}

	private void verifyIdentity() {
		PassportApi.resetPwdStep2(uid, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Fragment已移除时不做处理
				if (!isAdded()) {
					activity.setLoading(false);
					return;
				}
				ForgetPwdEntry2 forgetPwdEntry = new Gson().fromJson(response, ForgetPwdEntry2.class);
				switch (forgetPwdEntry.getErrorCode()) {
					case "0000":
						ForgetPwdFragment3 forgetPwdFragment3 = new ForgetPwdFragment3();
						Bundle bundle = new Bundle();
						// The next step gets the uid from this response, not the uid field,
						// together with the sign.
						bundle.putString("uid", forgetPwdEntry.getUid());
						bundle.putString("sign", forgetPwdEntry.getSign());
						forgetPwdFragment3.setArguments(bundle);

						// This step is removed before the next one is shown, so returning from
						// step three does not show it again.
						activity.removeFragment(ForgetPwdFragment2.this);
						activity.showFragment(forgetPwdFragment3);
						break;
					default:
						ToastUtil.show(getActivity(), forgetPwdEntry.getErrorMsg());
						break;
				}
				// Loading ends after both outcomes, whether the next step opened or a toast was
				// shown.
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
	public void setResendState(boolean enabled, String title) {
		// Called by countdownHandler to turn the send button on or off and update its text.
		sendCodeButton.setEnabled(enabled);
		sendCodeButton.setText(title);
	}

	@Override
	public RightViewType getRightViewType() {
		return RightViewType.TEXT;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fg_forget_pwd_2;
	}

	@Override
	protected void initViews() {
		phoneText = findView(R.id.tv_phone);
		identifierEdit = findView(R.id.edit_identifier);
		verificationEdit = findView(R.id.edit_verification);
		captchaImage = findView(R.id.img_identifier);
		sendCodeButton = findView(R.id.btn_verification);
		nextButton = findView(R.id.btn_next);

		captchaImage.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		identifierEdit.setLoginEditType(LoginEditView.LoginEditType.IDENTIFIER);
		verificationEdit.setLoginEditType(LoginEditView.LoginEditType.VERIFICATION);
		// Moving on from the captcha field puts focus on the SMS code field.
		identifierEdit.setNextFocus(verificationEdit);
	}

	@Override
	protected void initData() {
		// Without arguments, uid and the phone text stay unset, but a captcha is still loaded.
		Bundle bundle = getArguments();
		if (bundle != null) {
			// 设置uid
			uid = bundle.getString("uid");
			// 设置手机号码
			mobileNo = bundle.getString("mobileNo");
			String mobileNoStr = bundle.getString("mobileNoStr");
			// Html.fromHtml renders the masked number in bold, and mobileNoStr goes into the
			// markup exactly as passed.
			phoneText.setText(Html.fromHtml("手机号码：<strong>" + mobileNoStr + "</strong>"));
		}

		loadCaptcha();
	}

	@Override
	public void onClick(View v) {
		// The click goes to the send, next or captcha-refresh action, chosen by the view id.
		int id = v.getId();
		if (id == R.id.btn_verification) {
			verifyCaptcha();
		} else if (id == R.id.btn_next) {
			submitIdentifier();
		} else if (id == R.id.img_identifier) {
			loadCaptcha();
		}
	}
}
