/*
 * A login title bar inflated from a layout, holding a left button, a title, a right button and a
 * right text. Its methods only pass text, listeners and visibility to those children.
 */
package com.pingan.gamecenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.gamecenter.AppResources;

public class LoginTitleView extends LinearLayout {

	private Button leftButton;
	private Button rightButton;
	private TextView titleView;
	private TextView rightTextView;

	public LoginTitleView(Context context) {
		this(context, null);
	}

	public LoginTitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoginTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * The child lookups assume the inflated layout holds all four ids; the setters below use these
	 * references directly.
	 */
	private void initView(Context context) {
		inflate(context, AppResources.LayoutRes.view_login_title, this);
		leftButton = (Button) findViewById(AppResources.IdRes.btn_left);
		rightButton = (Button) findViewById(AppResources.IdRes.btn_right);
		titleView = (TextView) findViewById(AppResources.IdRes.tv_title);
		rightTextView = (TextView) findViewById(AppResources.IdRes.tv_right);
	}

	public void setLeftBtnListener(android.view.View.OnClickListener listener) {
		leftButton.setOnClickListener(listener);
	}

	public void setRightBtnListener(android.view.View.OnClickListener listener) {
		rightButton.setOnClickListener(listener);
	}

	public void setRightBtnText(String text) {
		rightButton.setText(text);
	}

	/**
	 * Visibility setters here switch between VISIBLE and GONE, so a hidden child frees its space
	 * in the bar.
	 */
	public void setRightBtnVisible(boolean visible) {
		rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setRightText(String text) {
		rightTextView.setText(text);
	}

	public void setRightTextListener(android.view.View.OnClickListener listener) {
		rightTextView.setOnClickListener(listener);
	}

	public void setRightTextVisible(boolean visible) {
		rightTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setTitleClickListener(android.view.View.OnClickListener listener) {
		titleView.setOnClickListener(listener);
	}

	public void setTitleText(String text) {
		titleView.setText(text);
	}

	public void setTitleVisible(boolean visible) {
		titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

}
