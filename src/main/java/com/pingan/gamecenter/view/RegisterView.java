/*
 * Builds a registration form inside the base layout's content area, with rows for phone number,
 * SMS code, password, password confirmation and a rule agreement, all wired up from the
 * constructor. The SMS button validates the phone number and asks the server whether it is already
 * registered. Only for an unregistered number does it disable itself, start a 60-second countdown
 * and request an SMS code; a rejected send or a network error re-enables it early. The register
 * button checks the fields in a fixed order and shows the first failure in a dialog. When every
 * check passes it hands phone, password and SMS code to the listener set through
 * setOnRegistrationClickListener.
 */
package com.pingan.gamecenter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.gamecenter.activity.BaseGameActivity;
import com.pingan.gamecenter.activity.RegistrationRuleActivity;
import com.pingan.gamecenter.request.GameRequestCallback;
import com.pingan.gamecenter.request.wanlitong.WanLiTongCheckUserRequest;
import com.pingan.gamecenter.request.wanlitong.WanLiTongCheckUserResponse;
import com.pingan.gamecenter.request.wanlitong.WanLiTongRegistrationSmsRequest;
import com.pingan.gamecenter.request.wanlitong.WanLiTongRegistrationSmsResponse;
import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;
import com.pingan.gamecenter.util.UiFactory;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.request.Response;
import com.pingan.jkframe.resource.ResourceLookup;
import com.pingan.jkframe.util.DialogUtils;
import com.pingan.jkframe.util.StringUtil;
import com.pingan.jkframe.util.ViewUtils;

import java.io.IOException;

/**
 * 游戏账户注册
 */
@SuppressLint("ViewConstructor")
public class RegisterView extends BaseLayoutView {

	private EditText phoneEdit;

	private Button smsButton;

	private CheckBox ruleCheckBox;

	/**
	 * Stays null until setOnRegistrationClickListener is called; a fully valid submit with no
	 * listener returns without any feedback.
	 */
	private RegistrationListener registrationListener;
	
	/**
	 * Runs for 60000 ms with 1000 ms ticks. It is started only by setSmsButtonEnable(false) and
	 * cancelled by setSmsButtonEnable(true), so ticks never arrive before smsButton has been
	 * created.
	 */
	private CountDownTimer smsCountDownTimer = new CountDownTimer(60000, 1000) {
		
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division turns the remaining milliseconds into whole seconds, e.g. 59500 ms
			// shows 59.
			smsButton.setText(StringResolver.format(StringId.count_down, millisUntilFinished / 1000));
		}
		
		@Override
		public void onFinish() {
			// When the countdown runs out, the button's enabled text and colour come back without
			// a new request.
			setSmsButtonEnable(true);
		}
	};

	public RegisterView(final BaseGameActivity activity) {
		super(activity);
		// phoneEdit, smsButton and ruleCheckBox are assigned inside this call, so every other
		// member that uses them depends on construction having finished.
		buildRegisterForm(activity);
	}

	private void buildRegisterForm(final BaseGameActivity activity) {
		// Rows appear on screen in the order they are added below, ending with the submit button.
		LinearLayout container = getContentLayout();

		// 手机号码
		LinearLayout item;
		item = UiFactory.createLayout(activity, ResourceLookup.getResourceId(activity, DrawableId.item_bg));
		container.addView(item);
		TextView textView;
		textView = UiFactory.createDefaultTextView(activity);
		textView.setText(StringResolver.getText(StringId.phone_number));
		item.addView(textView);
		phoneEdit = UiFactory.createInputEditText(activity);
		phoneEdit.setHint(StringResolver.getText(StringId.input_phone_number));
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		item.addView(phoneEdit);

		// 短信验证码
		LinearLayout smsItem;
		smsItem = UiFactory.createLayout(activity, ResourceLookup.getResourceId(activity, DrawableId.item_bg));
		container.addView(smsItem);
		textView = UiFactory.createDefaultTextView(activity);
		textView.setText(StringResolver.getText(StringId.sms_validate_code));
		smsItem.addView(textView);

		final EditText smsCodeEdit = UiFactory.createEditText(activity, 0, LinearLayout.LayoutParams.MATCH_PARENT);
		smsCodeEdit.setHint(StringResolver.getText(StringId.input_sms_validate_code));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewUtils.DEFAULT_PARAMS);
		// Weight 1 lets the code field take whatever width the wrap_content button leaves in the
		// row.
		params.weight = 1.0F;
		smsItem.addView(smsCodeEdit, params);
		
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = params.rightMargin = ViewUtils.dpToPx(5);
		smsButton = UiFactory.createButton(activity, params);
		smsItem.addView(smsButton, params);
		smsButton.setBackgroundResource(ResourceLookup.getResourceId(activity, DrawableId.button_bg));
		smsButton.setText(StringResolver.getText(StringId.get_sms_validate_code));
		smsButton.setTextColor(UiFactory.COLOR_ORANGE);
		smsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An invalid number is rejected before any request is started.
				if (!isPhoneValid(phoneEdit)) {
					DialogUtils.showMessage(activity, StringResolver.getText(StringId.error_invalid_phone));
					return;
				}

				// 校验用户是否已注册
				RequestManager.INSTANCE.startRequest(new GameRequestCallback(activity) {

					@Override
					public void onSuccess(Request request, Response response) {
						// A registered number stops here: the button stays enabled and no SMS is
						// requested.
						if (((WanLiTongCheckUserResponse) response).isRegisted()) {
							DialogUtils.showMessage(activity, StringResolver.getText(StringId.registered_phone));
							return;
						}

						// The button is disabled and the countdown starts before the SMS request
						// goes out, so further taps cannot start a second request while it is
						// pending.
						setSmsButtonEnable(false);
						// 发送短信验证码
						RequestManager.INSTANCE.startRequest(new GameRequestCallback(
								activity) {
							@Override
							public void onSuccess(Request request, Response response) {
								// isSend reports whether the server accepted the send; on false
								// the button is restored at once instead of waiting out the
								// countdown.
								if (((WanLiTongRegistrationSmsResponse) response).isSend()) {
									DialogUtils.showMessage(activity, StringResolver.getText(StringId.sms_sending));
								}
								else {
                                    DialogUtils.showMessage(activity, StringResolver.getText(StringId.sms_send_error));
                                    setSmsButtonEnable(true);
								}
							}
							
							@Override
							public void onNetError(Request request, IOException exception) {
								super.onNetError(request, exception);
								// Only this inner request re-enables the button on a network
								// error. An error in the registration check needs no restore,
								// because the button was never disabled.
								setSmsButtonEnable(true);
							}
						}, new WanLiTongRegistrationSmsRequest(
								ViewUtils.getInputText(phoneEdit)));
					}

				}, WanLiTongCheckUserRequest.phoneNumber(ViewUtils.getInputText(phoneEdit)));

			}
		});


		// 密码
		item = UiFactory.createLayout(activity, ResourceLookup.getResourceId(activity, DrawableId.item_bg));
		container.addView(item);
		textView = UiFactory.createDefaultTextView(activity);
		textView.setText(StringResolver.getText(StringId.password));
		item.addView(textView);
		final EditText passwordEdit = UiFactory.createInputEditText(activity);
		passwordEdit.setHint(StringResolver.getText(StringId.input_password));
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		item.addView(passwordEdit);

		// 重复密码
		item = UiFactory.createLayout(activity, ResourceLookup.getResourceId(activity, DrawableId.item_bg));
		container.addView(item);
		textView = UiFactory.createDefaultTextView(activity);
		textView.setText(StringResolver.getText(StringId.password_confirm));
		item.addView(textView);
		final EditText confirmEdit = UiFactory.createInputEditText(activity);
		confirmEdit.setHint(StringResolver.getText(StringId.input_password_again));
		confirmEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		item.addView(confirmEdit);

		// 注册协议
		LinearLayout agreementItem = new LinearLayout(activity);
		agreementItem.setOrientation(LinearLayout.HORIZONTAL);
		agreementItem.setGravity(Gravity.BOTTOM);
		container.addView(agreementItem);
		ruleCheckBox = UiFactory.createCheckBox(activity);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = ViewUtils.dpToPx(2);
		// The agreement box starts ticked, so the rule check at submit fails only if the user
		// unticks it.
		ruleCheckBox.setChecked(true);
		agreementItem.addView(ruleCheckBox, params);
		// 设置点击事件的关键词
		SpannableStringBuilder agreementText = new SpannableStringBuilder(
				StringResolver.getText(StringId.wanlitong_rule_tips));
		// Only characters from index 7 to the end of the tips text get colour and click handling,
		// so that text must be at least 7 characters long for setSpan to accept the range.
		int start = 7;
		int end = agreementText.length();
        agreementText.setSpan(new ForegroundColorSpan(UiFactory.COLOR_ORANGE), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		agreementText.setSpan(new RuleClickableSpan(), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		textView = UiFactory.createHintTextView(activity);
		textView.setText(agreementText);
		// Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		agreementItem.addView(textView);

		// 提交注册
		Button registrationButton;
		registrationButton = UiFactory.createOrangeButton(activity);
		registrationButton.setText(StringResolver.getText(StringId.register));
		registrationButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String message;
				// Checks run top to bottom and the first failure sets the message. For example,
				// with a valid phone and everything else empty, only the SMS-code prompt is shown.
				if (!isPhoneValid(phoneEdit)) {
					message = StringResolver.getText(StringId.error_invalid_phone);
				} else if (ViewUtils.isInputEmpty(smsCodeEdit)) {
					message = StringResolver.getText(StringId.input_sms_validate_code);
				} else if (ViewUtils.isInputEmpty(passwordEdit)) {
					message = StringResolver.getText(StringId.input_password);
				} else if (ViewUtils.isInputEmpty(confirmEdit)) {
					message = StringResolver.getText(StringId.confirm_password);
				} else if (!ViewUtils.isSameInput(passwordEdit, confirmEdit)) {
					message = StringResolver.getText(StringId.confirm_password_error);
				} else if (!ruleCheckBox.isChecked()) {
					message = StringResolver.getText(StringId.read_wanlitong_rule);
				} else {
					String phoneNumber = ViewUtils.getInputText(phoneEdit);
					String password = ViewUtils.getInputText(passwordEdit);
					StringUtil.PasswordReturnCode passwordReturnCode;
					// The password is checked together with the phone number. Any code other than
					// OK supplies its own message for the dialog. On OK the method returns before
					// the dialog, so success shows nothing here.
					if ((passwordReturnCode = StringUtil.checkPassword(phoneNumber, password)) == StringUtil.PasswordReturnCode.OK) {
						if (registrationListener != null) {
							registrationListener.onRegisterSubmit(phoneNumber, password, ViewUtils.getInputText(smsCodeEdit));
						}
						return;
					} else {
						message = passwordReturnCode.getMessage();
					}
				}

				DialogUtils.showMessage(activity, message);
			}
		});

		container.addView(registrationButton);
	}

	/**
	 * 校验手机号码是否合法And正确
	 */
	private boolean isPhoneValid(EditText phone) {
		String phoneStr = ViewUtils.getInputText(phone);
		// The emptiness test runs before the phone format test.
		return !StringUtil.isEmpty(phoneStr) && StringUtil.isPhoneNumber(phoneStr);
    }
	
	/**
	 * Enabling restores the prompt text and switches the colour to green, unlike the orange set
	 * when the form is built. Disabling turns the text gray and starts the countdown, which then
	 * rewrites the text each tick.
	 */
	private void setSmsButtonEnable(boolean enable) {
		if (enable) {
			smsButton.setEnabled(true);
			smsButton.setText(StringResolver.getText(StringId.get_sms_validate_code));
			smsButton.setTextColor(UiFactory.COLOR_GREEN);
			smsCountDownTimer.cancel();
		} else {
			smsButton.setEnabled(false);
			smsButton.setTextColor(Color.GRAY);
			smsCountDownTimer.start();
		}
	}

	/**
	 * Can only tick the agreement box, never untick it.
	 */
	public void checkRuleAgreement() {
		ruleCheckBox.setChecked(true);
	}

	private class RuleClickableSpan extends ClickableSpan {
		@Override
		public void onClick(View widget) {
			// Casts the view's context, so this view must be hosted by an Activity.
			RegistrationRuleActivity.start((Activity) getContext());
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Overrides the default link styling so the clickable part stays orange and is not
			// underlined.
			ds.setColor(UiFactory.COLOR_ORANGE);
			ds.setUnderlineText(false);
        }
	}

	public void setOnRegistrationClickListener(RegistrationListener listener) {
		registrationListener = listener;
	}

	/**
	 * Receives the raw input texts only after every field check and the password rule have passed.
	 */
	public interface RegistrationListener {
		
		public void onRegisterSubmit(String phoneNumber, String password, String smsCode);
	}
}
