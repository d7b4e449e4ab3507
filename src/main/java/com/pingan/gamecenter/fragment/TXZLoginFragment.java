/*
 * Runs the password login screen, which asks for an account and password and adds a picture code
 * only after the server reports too many failures. showIdentifier starts false, is set true only
 * by login's failure branch and is never reset, so every later login validates the picture code
 * and sends it with vcodeEntry's id. The footer lists other channels loaded by loadChannels, and
 * taps on them go through onFooterClick. A successful login passes the returned sid to
 * fetchServerInfo.
 */
package com.pingan.gamecenter.fragment;

import android.os.Bundle;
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
import com.pingan.gamecenter.entry.ChannelEntry;
import com.pingan.gamecenter.entry.FooterItem;
import com.pingan.gamecenter.entry.LoginEntry;
import com.pingan.gamecenter.entry.VcodeEntry;
import com.pingan.gamecenter.login2.FooterAdapter;
import com.pingan.gamecenter.login2.PassportApi;
import com.pingan.gamecenter.view.LoginEditView;
import com.pingan.gamecenter.view.LoginFooterView;
import com.pingan.jkframe.util.AppLogger;
import com.pingan.jkframe.util.ToastUtil;

/**
 * 通行证登录
 */
public class TXZLoginFragment extends BaseLoginFragment implements
		FooterAdapter.OnFooterClickListener {

	private LoginEditView accountEdit;
	private LoginEditView passwordEdit;
	private LoginEditView identifierEdit;
	private Button confirmButton;
	private ImageView forgetImage;
	private ImageView identifierImage;
	private LoginFooterView footerView;

	/**
	 * Latest picture code; it is loaded only after a login response or a tap on the image, so it
	 * can be null when the row first appears.
	 */
	private VcodeEntry vcodeEntry;
	private boolean showIdentifier = false;

	/**
	 * Items are matched by display name against string resources: the own channel only shows a
	 * toast, the visitor item opens account upgrade, and any other item opens its url with its
	 * name as the title.
	 */
	@Override
	public void onFooterClick(FooterItem item) {
		if (activity == null) {
			return;
		}

		BaseLoginFragment fragment = null;
		if (item.getName().equals(getString(R.string.login_footer_item_name_pass))) {
			ToastUtil.show(getActivity(), "已经在通行证登录界面了！");
		} else if (item.getName().equals(getString(R.string.login_footer_item_name_visitor))) {
			fragment = new UpgradeAccountFragment();
			activity.showFragment(fragment);
		} else {
			fragment = new LoginWebFragment();
			Bundle args = new Bundle();
			args.putString("title", item.getName());
			args.putString("url", item.getUrl());
			fragment.setArguments(args);
			activity.showFragment(fragment);
		}
	}

	@Override
	public String getTitle() {
		return GameCenterSdk.getContext().getString(R.string.login_title_pass_registration);
	}

	@Override
	public RightViewType getRightViewType() {
		return RightViewType.BUTTON;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fg_txz_login;
	}

	@Override
	protected void initViews() {
		accountEdit = (LoginEditView) rootView.findViewById(R.id.edit_phone);
		passwordEdit = (LoginEditView) rootView
				.findViewById(R.id.edit_password);
		identifierEdit = (LoginEditView) rootView
				.findViewById(R.id.edit_identifier);
		confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);
		forgetImage = (ImageView) rootView.findViewById(R.id.img_forget);
		identifierImage = (ImageView) rootView
				.findViewById(R.id.img_identifier);
		footerView = (LoginFooterView) rootView.findViewById(R.id.foot);

		confirmButton.setOnClickListener(this);
		forgetImage.setOnClickListener(this);
		identifierImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();

		if (viewId == R.id.btn_confirm) {
			/**
			 * 登录
			 */
			login();
		} else if (viewId == R.id.img_forget) {
			/**
			 * 忘记密码
			 */
			activity.showFragment(new ForgetPwdFragment1());
		} else if (viewId == R.id.img_identifier) {
			/**
			 * 获取随机图验证码
			 */
			loadVcode();
		}
	}

	@Override
	protected void initData() {
		accountEdit.setLoginEditType(LoginEditView.LoginEditType.ACCOUNT);
		passwordEdit.setLoginEditType(LoginEditView.LoginEditType.PASSWORD);
		identifierEdit.setLoginEditType(LoginEditView.LoginEditType.IDENTIFIER);
		setFocusChain();
		// Done submits from the password field until the picture-code row appears, after which the
		// failure branch moves Done to that field.
		passwordEdit.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE);

		footerView.setTitle(getString(R.string.login_other_channels));
		footerView.setImageResource(R.drawable.login_fast_sms_regist);
		footerView.setImageClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.showFragment(new FastRegistrationFragment());
			}
		});
		loadChannels();
	}

	/**
	 * Password's next focus is set only when the row is visible; it is never cleared, because the
	 * row never hides again.
	 */
	private void setFocusChain() {
		accountEdit.setNextFocus(passwordEdit);
		if (identifierEdit.getVisibility() == View.VISIBLE) {
			passwordEdit.setNextFocus(identifierEdit);
		}
	}

	/**
	 * Clears the typed code whenever a new picture arrives so an answer never pairs with another
	 * id; errors only log.
	 */
	private void loadVcode() {
		PassportApi.sendVcode(new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				if (!isAdded()) {
					return;
				}
				identifierEdit.clearText();
				vcodeEntry = new Gson().fromJson(result, VcodeEntry.class);
				identifierImage.setImageBitmap(vcodeEntry.getVcodeBitmap());
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				AppLogger.log("VolleyError=" + volleyError.getMessage());
			}
		});
	}

	private boolean login() {
		if (!accountEdit.validateInput()) {
			return false;
		}
		if (!passwordEdit.validateInput()) {
			return false;
		}
		// The picture code is required only after the row has been shown.
		if (showIdentifier && !identifierEdit.validateInput()) {
			return false;
		}

		String account = accountEdit.getInputText();
		String password = passwordEdit.getInputText();
		String identifier = null;
		if (showIdentifier) {
			identifier = identifierEdit.getInputText();
			// Checked after validation: if no picture has loaded yet, this tap only starts a load
			// and sends nothing.
			if (vcodeEntry == null) {
				loadVcode();
				return false;
			}
		}

		activity.setLoading(true);
		String encryptPwd;
		try {
			// Same RSA hex encryption as registration; an exception falls back to an empty string.
			encryptPwd = RsaUtil.encryptToHex(RsaUtil.publicKey, password, RsaUtil.PKCS1Padding);
		} catch (Exception e) {
			e.printStackTrace();
			encryptPwd = "";
		}
		PassportApi.nativePwdLogin(
				account,
				encryptPwd,
				showIdentifier ? vcodeEntry.getVcodeId() : null,
				showIdentifier ? identifier : null,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String result) {
						if (!isAdded()) {
							activity.setLoading(false);
							return;
						}
						LoginEntry entry = new Gson().fromJson(result, LoginEntry.class);
						// "30030" opens the url from the response in a web page, passing along the
						// response's sid and code.
						switch (entry.getErrorCode()) {
						case "0000":
							fetchServerInfo(entry.getSid());
							break;
						case "30030": // 手机短信验证
							LoginWebFragment fragment = new LoginWebFragment();
							Bundle args = new Bundle();
							args.putString("title", "手机短信验证");
							args.putString("url", entry.getUrl());
							args.putString("sid", entry.getSid());
							args.putString("code", entry.getCode());
							fragment.setArguments(args);
							activity.showFragment(fragment);
							activity.setLoading(false);
							break;
						default:
							// Both default to 0, and a failed parse leaves the rest at 0, for
							// example "5" vs "3" shows the row, "2" vs "3" does not, and an
							// unparsable first value gives 0 >= 0, which shows it.
							int loginErrorCount = 0, pwdErrorValidCount = 0;
							try {
								loginErrorCount = Integer
										.parseInt(entry.getLoginErrorCount());
								pwdErrorValidCount = Integer.parseInt(entry
										.getPwdErrorValidCount());
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
							if (loginErrorCount >= pwdErrorValidCount) {
								showIdentifier = true;
								identifierEdit.setVisibility(View.VISIBLE);
								identifierImage.setVisibility(View.VISIBLE);
								setFocusChain();
								identifierEdit.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE);
							}
							ToastUtil.show(getActivity(), entry.getErrorMsg());
							activity.setLoading(false);
							break;
						}
						// A new picture after every parsed response means a used code is never
						// resent, and it also loads the first picture when the row has just
						// appeared.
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
	 * The footer gets items only on "0000"; any other code or a network error leaves it without
	 * channel items.
	 */
	private void loadChannels() {
		PassportApi.getTpChannel(new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				if (!isAdded()) {
					return;
				}
				ChannelEntry entry = new Gson().fromJson(result, ChannelEntry.class);
				if ("0000".equals(entry.getErrorCode())) {
					footerView.setItems(buildFooterItems(entry, false), TXZLoginFragment.this);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				AppLogger.log("VolleyError=" + volleyError.getMessage());
			}
		});
	}
}
