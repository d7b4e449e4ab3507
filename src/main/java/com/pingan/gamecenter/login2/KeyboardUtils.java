/*
 * Hides the soft keyboard for a given window, or for the window of the focused view when that view
 * is a text field.
 */
package com.pingan.gamecenter.login2;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

	public static void hideKeyboard(Context context, IBinder windowToken) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(windowToken, 0);
	}

	/**
	 * 触摸没有落在任何控件上时, 收起输入框的键盘
	 */
	public static void hideKeyboardIfNeeded(Activity activity, MotionEvent event) {
		// Whenever an EditText has focus the keyboard is hidden; any other focus, or none, leaves
		// it as it is.
		View focus = activity.getCurrentFocus();
		if (focus instanceof EditText) {
			hideKeyboard(activity, focus.getWindowToken());
		}
	}
}
