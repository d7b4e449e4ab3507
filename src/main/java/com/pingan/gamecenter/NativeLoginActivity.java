/*
 * Hosts the native login and registration screens as fragments in a full-screen activity with a
 * title bar and a loading overlay. onCreate builds the views, picks the first fragment from the
 * "userUpgrade" extra, and then creates the keyboard-height helper. Fragments call the public
 * methods to swap screens, adjust the title bar, toggle loading and finish with an ssoKey result.
 * Touch dispatch hides the keyboard on taps that nothing consumed and passes the touch height to
 * the helper.
 */
package com.pingan.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pingan.gamecenter.fragment.BaseLoginFragment;
import com.pingan.gamecenter.fragment.FastRegistrationFragment;
import com.pingan.gamecenter.fragment.SMSRegistrationFragment;
import com.pingan.gamecenter.fragment.UpgradeAccountFragment;
import com.pingan.gamecenter.login2.KeyboardUtils;
import com.pingan.gamecenter.f.ResourceIds;
import com.pingan.gamecenter.view.LoginTitleView;
import com.pingan.ddt.util.KeyboardHeightHelper;
import com.pingan.jkframe.util.ViewUtils;

/**
 * 原生登录Activity
 */
public class NativeLoginActivity extends FragmentActivity {

	private RelativeLayout loadingLayout;
	private ImageView loadingAnim;
	private ImageView loadingText;
	private FrameLayout contentFrame;
	private LoginTitleView titleView;
	private KeyboardHeightHelper keyboardHeightHelper;
	private volatile boolean loading;

	private RelativeLayout createLoadingLayout(Context context) {
		// Inflated with no parent, so initViews supplies ViewUtils.LAYOUT_PARAMS when adding it.
		// The layout's root must be a RelativeLayout for the cast below.
		View loadingLayout = LayoutInflater.from(context).inflate(ResourceIds.MiscResourceIds.loading_layout, null);
		loadingAnim = (ImageView) loadingLayout.findViewById(ResourceIds.ViewIds.loading_anim);
		loadingText = (ImageView) loadingLayout.findViewById(ResourceIds.ViewIds.loading_text);
		return (RelativeLayout) loadingLayout;
	}

	private void initViews() {
		titleView = (LoginTitleView) findViewById(AppResources.IdRes.title);
		contentFrame = (FrameLayout) findViewById(AppResources.IdRes.content);
		titleView.setLeftBtnListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		titleView.setRightTextListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleView.setRightBtnListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showFragment(new SMSRegistrationFragment());
			}
		});
		BaseLoginFragment fragment = null;
		if (isUserUpgrade()) {
			fragment = new UpgradeAccountFragment();
		} else {
			fragment = new FastRegistrationFragment();
		}
		// The first screen has no back-stack entry, so pressing back on it finishes the activity.
		replaceFragment(fragment, false);

		// Added to android.R.id.content after the main layout, so it draws over the whole screen.
		// It stays hidden until setLoading(true).
		loadingLayout = createLoadingLayout(this);
		((ViewGroup) findViewById(android.R.id.content)).addView(loadingLayout, ViewUtils.LAYOUT_PARAMS);
		loadingLayout.setVisibility(View.GONE);
	}

	private boolean isUserUpgrade() {
		Intent intent = getIntent();
		// Defaults to false, so an intent without the extra opens fast registration.
		return intent.getBooleanExtra("userUpgrade", false);
	}

	public void showFragment(BaseLoginFragment fragment) {
		replaceFragment(fragment, true);
	}

	public void replaceFragment(BaseLoginFragment fragment, boolean addToBackStack) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(AppResources.IdRes.content, fragment);
		if (addToBackStack)
			ft.addToBackStack(null);
		ft.commit();
	}

	public void setTitleText(String title) {
		titleView.setTitleText(title);
	}

	public void setRightTextVisible(boolean visible) {
		titleView.setRightTextVisible(visible);
	}

	public void removeFragment(BaseLoginFragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.remove(fragment)
				.commit();
		// The remove commit and the pop are both queued rather than run at once, and the pop
		// reverses the latest back-stack transaction.
		getSupportFragmentManager().popBackStack();
	}

	public void finishWithSsoKey(String ssoKey) {
		Intent intent = new Intent();
		intent.putExtra("ssoKey", ssoKey);
		// Hands the key to the caller that started this activity for a result, under the "ssoKey"
		// extra.
		setResult(RESULT_OK, intent);
		finish();
	}
	
	public void setRightBtnVisible(boolean visible) {
	    titleView.setRightBtnVisible(visible);
	}

	/**
	 * false reverses every step of true: the animation, the overlay visibility and the frame's
	 * clickability.
	 */
	public void setLoading(boolean loading) {
		this.loading = loading;
		if (loading) {
			((AnimationDrawable) loadingAnim.getDrawable()).start();
			loadingLayout.setVisibility(View.VISIBLE);
			contentFrame.setClickable(false);
		} else {
			((AnimationDrawable) loadingAnim.getDrawable()).stop();
			loadingLayout.setVisibility(View.GONE);
			contentFrame.setClickable(true);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean result = super.dispatchTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A false result means no view consumed the down event, so the tap landed outside any
			// handling view and the keyboard is hidden.
			if (!result) {
				KeyboardUtils.hideKeyboardIfNeeded(this, event);
			}
			// Runs on every down event, consumed or not. A touch at y 400 passes a height of 450.
			keyboardHeightHelper.setKeyboardHeight((int) event.getY() + 50);
		}
		return result;
	}

	@Override
	public void onBackPressed() {
		KeyboardUtils.hideKeyboard(this, getWindow().getDecorView().getWindowToken());
		super.onBackPressed();
		// Runs after super, so the overlay is cleared whether back popped a fragment or finished
		// the activity.
		if (loading) {
			setLoading(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(AppResources.LayoutRes.activity_native_login);

		initViews();

		// Created after initViews. A touch arriving before this line would find keyboardHeightHelper
		// null.
		keyboardHeightHelper = new KeyboardHeightHelper(contentFrame);
	}
}
