/*
 * Last step of a password reset, showing a result screen whose return button swaps this fragment
 * for a new TXZLoginFragment.
 */
package com.pingan.gamecenter.fragment;

import android.view.View;
import android.widget.Button;

import com.pingan.gamecenter.GameCenterSdk;
import com.pingan.gamecenter.R;

/**
 * 忘记密码-重置成功
 * 
 * @Title: ForgetPwdFragment4.java
 * @Package com.pingan.gamecenter.fragment
 */
public class ForgetPwdFragment4 extends BaseLoginFragment {

	private Button returnButton;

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
		return R.layout.fg_forget_pwd_4;
	}

	@Override
	protected void initViews() {
		returnButton = findView(R.id.btn_return);

		returnButton.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_return) {
			// This fragment is removed before the login screen is shown in its place.
			activity.removeFragment(this);
			activity.showFragment(new TXZLoginFragment());
		}
	}
}
