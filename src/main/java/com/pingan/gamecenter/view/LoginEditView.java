/*
 * A compound login input: one text field framed by a left icon, an optional right action icon, a
 * divider and an error tip. All of it is configured from a LoginEditType constant through
 * setLoginEditType, which must run before the field gets focus or is validated. Losing focus runs
 * validateInput, which checks the trimmed text by type and shows or hides the error tip, and
 * typing hides the tip again. The right icon toggles password visibility or clears account text.
 * The keyboard action keys notify an edit-done listener and move focus along a chain built with
 * setNextFocus.
 */
package com.pingan.gamecenter.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.gamecenter.AppResources;
import com.pingan.gamecenter.AppResources.ColorRes;
import com.pingan.gamecenter.AppResources.DrawableRes;
import com.pingan.gamecenter.AppResources.StringRes;
import com.pingan.gamecenter.GameCenterSdk;
import com.pingan.jkframe.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginEditView extends LinearLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {

	/**
	 * Set by setLoginEditType and read by validation, click and focus handling; a switch on a null
	 * value throws NullPointerException.
	 */
	private LoginEditType currentType;
	private ImageView dividingImage;
	private ImageView tipImage;
	private EditText editText;
	private ImageView rightImage;
	/**
	 * Outer listener; setOnFocusChangeListener stores it here instead of on the layout, and it
	 * receives the inner field's focus events.
	 */
	private OnFocusChangeListener focusChangeListener;
	private TextView tipText;
	private LinearLayout errorTipLayout;
	private OnEditDoneListener editDoneListener;
	/**
	 * Next input in the keyboard chain; focus moves to its inner field.
	 */
	private LoginEditView nextFocusView;
	private RelativeLayout editContainer;
	/**
	 * Whether password text is currently shown; it starts false, so the first eye click reveals
	 * the text.
	 */
	private boolean showPassword;
	
	public LoginEditView(Context context) {
		this(context, null);
	}
	
	public LoginEditView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public LoginEditView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	private void initView(Context context) {
		inflate(context, AppResources.LayoutRes.view_login_edit, this);
		
		editContainer = (RelativeLayout) findViewById(AppResources.IdRes.edit);
		tipImage = (ImageView) findViewById(AppResources.IdRes.img_tip);
		rightImage = (ImageView) findViewById(AppResources.IdRes.img_right);
		dividingImage = (ImageView) findViewById(AppResources.IdRes.img_dividing);
		editText = (EditText) findViewById(AppResources.IdRes.et_content);
		errorTipLayout = (LinearLayout) findViewById(AppResources.IdRes.error_tip);
		tipText = (TextView) findViewById(AppResources.IdRes.tv_tip);
		
		editText.setOnFocusChangeListener(this);
		editText.addTextChangedListener(this);
		editText.setOnEditorActionListener(this);
		rightImage.setOnClickListener(this);
		
	}
	
	/**
	 * Clearing non-empty text fires afterTextChanged once, and the flag makes that call leave the
	 * error tip as it is instead of hiding it. Empty text is left alone, so the flag is never set
	 * without a change to consume it.
	 */
	public void clearText() {
		if ( ! TextUtils.isEmpty(editText.getText().toString())) {
			skipNextTextChange = true;
			editText.setText("");
		}
	}
	
	/**
	 * Any real edit hides the error tip. For ACCOUNT the clear icon shows only while the trimmed
	 * text is non-empty, so an entry of only spaces hides it.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (skipNextTextChange) {
			skipNextTextChange = false;
		} else {
			setErrorTipVisible(false);
		}
		if (currentType == LoginEditType.ACCOUNT) {
			rightImage.setVisibility(getInputText().length() <= 0 ? View.GONE : View.VISIBLE);
		}
	}

	public void focusInput() {
		editText.requestFocus();
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	/**
	 * Returns whether the trimmed text is valid for the current type and shows the error tip when
	 * it is not; an empty entry fails for every type.
	 */
	public boolean validateInput() {
		boolean match = false;
		switch (currentType) {
		case PASSWORD:
		case NEW_PASSWORD:
			match = ! StringUtil.isEmpty(getInputText());
			if (match) {
				// 6 to 16 letters, digits or underscores, rejected when it is all lowercase
				// letters or all digits: "abcdef" and "123456" fail, "abc123" and "Abcdef" pass.
				String regex = "^(?![a-z]+$)(?!\\d+$)[A-Za-z0-9_]{6,16}$";
				Pattern pattern = Pattern.compile(regex);
				Matcher matcher = pattern.matcher(getInputText());
				match = matcher.find();
				if ( ! match) {
					setErrorText(StringRes.login_error_password_format);
				}
			}
			setErrorTipVisible( ! match);
			return match;
		case IDENTIFIER:
			match = ! StringUtil.isEmpty(getInputText());
			if (match) {
				String str = getInputText();
				// 4 to 7 word characters; with the length filter of 4 on this type, typed input
				// passes only at exactly 4 characters.
				String regex = "^[\\d\\w]{4,7}$";
				match = Pattern.matches(regex, str);
			}
			setErrorTipVisible( ! match);
			return match;
		case PHONE:
			match = ! StringUtil.isEmpty(getInputText());
			if (match) {
				String value = getInputText();
				// Eleven digits, starting with 1 and then 3 to 9: "13000000000" passes,
				// "12000000000" fails at the second digit.
				String regex = "^[1][3456789]\\d{9}$";
				match = Pattern.matches(regex, value);
			}
			// The phone error text is set whether or not the check passed; it is shown only on
			// failure.
			setErrorText(StringRes.login_error_phone);
			setErrorTipVisible( ! match);
			return match;
		case VERIFICATION:
			match = ! StringUtil.isEmpty(getInputText());
			setErrorTipVisible( ! match);
			return match;
		case ACCOUNT:
			match = ! StringUtil.isEmpty(getInputText());
			setErrorTipVisible( ! match);
			return match;
		}
		return true;
	}
	
	/**
	 * All validation and length checks use this trimmed text, not the raw field content.
	 */
	public String getInputText() {
		return editText.getText().toString().trim();
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == AppResources.IdRes.img_right) {
			switch (currentType) {
			case PASSWORD:
			case NEW_PASSWORD:
				int color;
				// showPassword holds the state before this click and is flipped afterwards.
				if (showPassword) {
					color = GameCenterSdk.getContext().getResources().getColor(ColorRes.login_edit_hint);
					editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
				} else {
					color = GameCenterSdk.getContext().getResources().getColor(ColorRes.login_edit_select);
					editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
				// Places the cursor after the trimmed text once the transformation has changed.
				editText.setSelection(getInputText().length());
				Drawable drawable = ContextCompat.getDrawable(GameCenterSdk.getContext(), currentType.rightImageResource);
				// mutate gives this icon its own drawable state, so the tint does not carry over
				// to other users of the same resource.
				drawable = DrawableCompat.wrap(drawable).mutate();
				DrawableCompat.setTint(drawable, color);
				rightImage.setImageDrawable(drawable);
				showPassword = !showPassword;
				break;
			// This clear goes through afterTextChanged normally, so it also hides the error tip
			// and the clear icon.
			case ACCOUNT:
				editText.setText("");
				break;
			default:
			}
		}
	}
	
	/**
	 * 点击键盘上的发送、完成或回车时通知监听器并移到下一个输入框；点击下一步时只移动焦点
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Send, done or an Enter key-down notify the edit-done listener and then move focus on,
		// while next only moves focus. Returns true only when a listener or a next view acted, so
		// otherwise the keyboard keeps its default handling.
		boolean consume = false;
		if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null
				&& KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
			if (editDoneListener != null) {
				editDoneListener.onEditDone();
				consume = true;
			}
			if (nextFocusView != null) {
				nextFocusView.editText.requestFocus();
				consume = true;
			}
		} else if (actionId == EditorInfo.IME_ACTION_NEXT && nextFocusView != null) {
			nextFocusView.editText.requestFocus();
			consume = true;
		}
		return consume;
	}
	
	/**
	 * Tints the left icon and the divider with the select color when focused and the hint color
	 * otherwise. It validates on focus loss, so errors appear as the user leaves the field, then
	 * forwards the event to the outer listener.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		int color;
		if (hasFocus) {
			color = GameCenterSdk.getContext().getResources().getColor(ColorRes.login_edit_select);
			editContainer.setSelected(true);
		} else {
			color = GameCenterSdk.getContext().getResources().getColor(ColorRes.login_edit_hint);
			editContainer.setSelected(false);
			validateInput();
		}
		Drawable drawable = ContextCompat.getDrawable(GameCenterSdk.getContext(), currentType.leftImageResource);
		drawable = DrawableCompat.wrap(drawable).mutate();
		DrawableCompat.setTint(drawable, color);
		tipImage.setImageDrawable(drawable);

		drawable = ContextCompat.getDrawable(GameCenterSdk.getContext(), DrawableRes.login_dividing_line);
		drawable = DrawableCompat.wrap(drawable).mutate();
		DrawableCompat.setTint(drawable, color);
		dividingImage.setImageDrawable(drawable);
		if (focusChangeListener != null) {
			focusChangeListener.onFocusChange(v, hasFocus);
		}
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	public void setErrorText(int res) {
		tipText.setText(res);
	}
	
	public void setErrorText(String content) {
		tipText.setText(content);
	}
	
	public void setErrorTipVisible(boolean visible) {
		errorTipLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * The hint is written into the shared enum constant, so later setLoginEditType calls for that
	 * type, in any view, use the new hint.
	 */
	public void setHintText(int hintTextResource) {
		if (currentType != null) {
			currentType.hintTextResource = hintTextResource;
		}
		editText.setHint(hintTextResource);
	}
	
	public void setImeOptions(int imeOptions) {
		editText.setImeOptions(imeOptions);
	}
	
	/**
	 * Applies every part of a type: a right image of 0 hides the right icon, an input type of 0
	 * keeps the current one, and null filters keep the current filters. The tip text is preset to
	 * the type's error message.
	 */
	public void setLoginEditType(LoginEditType type) {
		currentType = type;
		tipImage.setImageResource(type.leftImageResource);
		if (type.rightImageResource == 0) {
			rightImage.setVisibility(View.GONE);
		} else {
			rightImage.setVisibility(View.VISIBLE);
			rightImage.setImageResource(type.rightImageResource);
		}
		editText.setHint(type.hintTextResource);
		tipText.setText(type.errorTipResource);
		if (type.inputType != 0) {
			editText.setInputType(type.inputType);
		}
		if (type.filters != null) {
			editText.setFilters(type.filters);
		}
	}
	
	/**
	 * Builds a one-way chain that onEditorAction follows one step at a time.
	 */
	public void setNextFocus(LoginEditView next) {
		nextFocusView = next;
	}
	
	public void setOnEditDoneListener(OnEditDoneListener editDoneListener) {
		this.editDoneListener = editDoneListener;
	}

	/**
	 * Overrides the view's own listener setter so callers observe the inner field's focus instead
	 * of this layout's.
	 */
	@Override
	public void setOnFocusChangeListener(OnFocusChangeListener listener) {
		focusChangeListener = listener;
	}
	
	public void setText(String text) {
		editText.setText(text);
	}
	
	public interface OnEditDoneListener {
		
		void onEditDone();
	}
	
	/**
	 * Per-type settings: left icon, right icon (0 for none), hint, default error text, keyboard
	 * input type and input length limit, for example 11 characters for PHONE.
	 */
	public static enum LoginEditType {
		
		PHONE(DrawableRes.login_phone_num_img, 0, StringRes.login_phone_hint, StringRes.login_error_phone, false, EditorInfo.TYPE_CLASS_PHONE, new InputFilter[]{
				new InputFilter.LengthFilter(11)}),
		ACCOUNT(DrawableRes.login_phone_num_img, DrawableRes.login_account_clear, StringRes.login_account_hint, StringRes.login_error_account, false, EditorInfo.TYPE_CLASS_TEXT
				| EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, new InputFilter[]{
				new InputFilter.LengthFilter(100)}),
		IDENTIFIER(DrawableRes.login_identifier_img, 0, StringRes.login_identifier_hint, StringRes.login_error_identifier, false, EditorInfo.TYPE_CLASS_TEXT
				| EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, new InputFilter[]{
				new InputFilter.LengthFilter(4)}),
		PASSWORD(DrawableRes.login_password_img, DrawableRes.login_password_eye, StringRes.login_password_hint, StringRes.login_error_password_format, false, EditorInfo.TYPE_CLASS_TEXT
				| EditorInfo.TYPE_TEXT_VARIATION_PASSWORD, new InputFilter[]{new InputFilter.LengthFilter(16)}),
		VERIFICATION(DrawableRes.login_verification_code_tip, 0, StringRes.login_verification_hint, StringRes.login_error_verification, false, EditorInfo.TYPE_CLASS_NUMBER, new InputFilter[]{
				new InputFilter.LengthFilter(8)}),
		NEW_PASSWORD(DrawableRes.login_password_img, 0, StringRes.login_forget_pwd_new_hint, StringRes.login_error_password_format, false, EditorInfo.TYPE_CLASS_TEXT
				| EditorInfo.TYPE_TEXT_VARIATION_PASSWORD, new InputFilter[]{new InputFilter.LengthFilter(16)});
		
		private LoginEditType(int leftImageResource, int rightImageResource, int hintTextResource, int errorTipResource, boolean selected, int inputType, InputFilter[] filters) {
			this.leftImageResource = leftImageResource;
			this.rightImageResource = rightImageResource;
			this.hintTextResource = hintTextResource;
			this.errorTipResource = errorTipResource;
			this.selected = selected;
			this.inputType = inputType;
			this.filters = filters;
		}
		
		public InputFilter[] filters;
		public int leftImageResource;
		public int rightImageResource;
		public int hintTextResource;
		public int errorTipResource;
		public int inputType;
		public boolean selected;
		public boolean showPassword;
	}
	
	/**
	 * Set by clearText and consumed by the next afterTextChanged.
	 */
	private boolean skipNextTextChange = false;

}
