/*
 * Builds a login form with a two-tab bar, user name, password and an optional captcha row, and
 * passes what the user enters to a LoginFormListener. The tab bar calls back into
 * onLoginTabChanged, which swaps the hints, clears the inputs and shows or hides the captcha row.
 * That row is shown for the YI_ZHANG_TONG tab, or for either tab once showValidateCode has been
 * called. The login button checks the fields in order before calling onLogin, and the captcha
 * getters read from the shared captchaView.
 */
package com.pingan.gamecenter.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.gamecenter.login.LoginService.Type;
import com.pingan.gamecenter.resource.DrawableId;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;
import com.pingan.gamecenter.util.UiFactory;
import com.pingan.gamecenter.view.LoginTabBar.OnLoginTabChangedListener;
import com.pingan.jkframe.resource.ResourceLookup;
import com.pingan.jkframe.util.DialogUtils;
import com.pingan.jkframe.util.ViewUtils;

/**
 * <pre>
 *   本视图展现登录视图
 * </pre>
 *
 */
@SuppressLint("ViewConstructor")
public class LoginFormView extends BaseLayoutView implements OnLoginTabChangedListener {

    private EditText userNameInput;

    private EditText passwordInput;

    private EditText validateCodeInput;

    /**
     * Starts as WAN_LI_TONG to match the tab bar's initial selection, and changes only through
     * onLoginTabChanged.
     */
    private Type loginType;

    private ValidateImageView captchaView;

    private LinearLayout validateCodeRow;

    /**
     * Once set by showValidateCode it is never cleared, so the captcha row stays visible on both
     * tabs from then on.
     */
    private boolean validateCodeRequired;

    public static interface LoginFormListener {
        public void onLogin(Type loginType, String userName, String password, String code);

        public void onRegisterClick(Type loginType);
    }

    /**
     * May be null for onLogin, which the button checks, but RegisterSpan calls it without a check.
     */
    private LoginFormListener listener;

    public LoginFormView(Context context, LoginFormListener listener) {
        super(context);
        this.listener = listener;
        buildLayout(context);
    }

    private void buildLayout(Context context) {
        // Set before the hints below are built, since getUserNameHint and getPasswordHint read it.
        loginType = Type.WAN_LI_TONG;

        LinearLayout vLayout = createLayout();

        // 登录选项卡
        LoginTabBar tabBar = new LoginTabBar(context);
        tabBar.setOnLoginTabChangedListener(this);
        vLayout.addView(tabBar);

        // 用户名一栏
        LinearLayout userName = UiFactory.createLayout(context,
                ResourceLookup.getResourceId(context, DrawableId.item_bg));
        vLayout.addView(userName);

        TextView userNameLabel = UiFactory.createDefaultTextView(context);
        userNameLabel.setText(StringResolver.getText(StringId.user_name));
        userName.addView(userNameLabel);

        userNameInput = UiFactory.createInputEditText(context);
        userNameInput.setHint(getUserNameHint(loginType));
        userName.addView(userNameInput);

        // 密码

        LinearLayout password = UiFactory.createLayout(context,
                ResourceLookup.getResourceId(context, DrawableId.item_bg));
        vLayout.addView(password);

        TextView passwordLabel = UiFactory.createDefaultTextView(context);
        passwordLabel.setText(StringResolver.getText(StringId.password));
        password.addView(passwordLabel);

        passwordInput = UiFactory.createInputEditText(context);
        passwordInput.setHint(getPasswordHint(loginType));
        // 设置为隐藏密码输入
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.addView(passwordInput);

        // 验证码

        validateCodeRow = UiFactory.createLayout(context, ResourceLookup.getResourceId(context, DrawableId.item_bg));
        // With weight sum 1, the input's weight of 1 and zero width gives it all the width left
        // after the fixed-size captcha image and its margins.
        validateCodeRow.setWeightSum(1);
        vLayout.addView(validateCodeRow);

        TextView validateCodeLabel =UiFactory.createDefaultTextView(context);
        validateCodeLabel.setText(StringResolver.getText(StringId.validate_code));
        validateCodeRow.addView(validateCodeLabel);

        validateCodeInput = UiFactory.createEditText(context, 0, LinearLayout.LayoutParams.MATCH_PARENT);
        validateCodeInput.setHint(StringResolver.getText(StringId.validate_code_hint));
        LinearLayout.LayoutParams validateCodeParams = new LinearLayout.LayoutParams(ViewUtils.fullSizeParams);
        validateCodeParams.gravity = Gravity.LEFT;
        validateCodeParams.weight = 1;
        validateCodeRow.addView(validateCodeInput, validateCodeParams);

        captchaView = new ValidateImageView(context);
        // The captcha image is fixed at 86 by 37 dp, with 5 dp margins on each side.
        LinearLayout.LayoutParams captchaParams = new LinearLayout.LayoutParams(ViewUtils.dpToPx(86), ViewUtils.dpToPx(37));
        captchaParams.gravity = Gravity.CENTER;
        captchaParams.leftMargin = captchaParams.rightMargin = ViewUtils.dpToPx(5);
        validateCodeRow.addView(captchaView, captchaParams);

        // Hidden at start because the default WAN_LI_TONG tab needs no captcha until
        // showValidateCode is called.
        validateCodeRow.setVisibility(View.GONE);

        // 占剩余空间
        LinearLayout fillLayout = new LinearLayout(context);
        vLayout.addView(fillLayout);

        LinearLayout.LayoutParams fillLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 makes this block take the height the rows above leave, so the button and link
        // sit below the form.
        fillLayoutParams.weight = 1;
        fillLayout.setLayoutParams(fillLayoutParams);

        fillLayout.setOrientation(LinearLayout.VERTICAL);

        // 登录按钮

        final Activity activity = (Activity) context;
        Button loginButton = UiFactory.createOrangeButton(context);
        loginButton.setText(StringResolver.getText(StringId.login));
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ViewUtils.isEmpty(userNameInput)) {
                    DialogUtils.showMessage(activity, StringResolver.getText(StringId.input_user_name));
                } else if (ViewUtils.isEmpty(passwordInput)) {
                    DialogUtils.showMessage(activity, StringResolver.getText(StringId.input_password));
                } else if (validateCodeRow.getVisibility() == View.VISIBLE && ViewUtils.isEmpty(validateCodeInput)) {
                    DialogUtils.showMessage(activity, StringResolver.getText(StringId.input_validate_code));
                } else {
                    if (listener != null) {
                        listener.onLogin(loginType, ViewUtils.textOf(userNameInput),
                                ViewUtils.textOf(passwordInput), ViewUtils.textOf(validateCodeInput));
                    }
                }
            }
        });
        fillLayout.addView(loginButton);

        // 信息

        String registerText = StringResolver.getText(StringId.register_now_or_no);
        SpannableStringBuilder registerBuilder = new SpannableStringBuilder(registerText);
        // Characters from offset 9 to the end are colored and made clickable; the text before
        // offset 9 stays plain.
        registerBuilder.setSpan(new ForegroundColorSpan(UiFactory.COLOR_ORANGE), 9,
                registerBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        registerBuilder.setSpan(new RegisterSpan(), 9, registerBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        TextView message = UiFactory.createHintTextView(context);
        message.setGravity(Gravity.CENTER);
        message.setText(registerBuilder);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpan.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        fillLayout.addView(message);

        // 初始
        refreshCaptcha();
    }

    /** 注册超链接 */
    private class RegisterSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            // Always reports WAN_LI_TONG, whichever tab is selected.
            listener.onRegisterClick(Type.WAN_LI_TONG);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Overrides the default link look: orange text with no underline.
            ds.setColor(UiFactory.COLOR_ORANGE);
            ds.setUnderlineText(false);
        }

    }

    /**
     * Any type other than YI_ZHANG_TONG, null included, gets the WAN_LI_TONG hint; getUserNameHint
     * follows the same rule.
     */
    private static final String getPasswordHint(Type loginType) {
        return StringResolver
                .getText(loginType == Type.YI_ZHANG_TONG ? StringId.yizhangtong_password : StringId.wanlitong_password);
    }

    private static final String getUserNameHint(Type loginType) {
        return StringResolver.getText(loginType == Type.YI_ZHANG_TONG ? StringId.yizhangtong_user_name
                : StringId.wanlitong_user_name);
    }

    @Override
    public void onLoginTabChanged(Type loginType) {
        this.loginType = loginType;
        // For example, switching to WAN_LI_TONG before showValidateCode hides the row, while after
        // showValidateCode it stays visible.
        validateCodeRow.setVisibility((loginType == Type.YI_ZHANG_TONG || validateCodeRequired) ? View.VISIBLE : View.GONE);
        // Loads a new image for the new type even when the row is hidden, unlike refreshCaptcha.
        captchaView.loadImage(this.loginType);

        // Clears all three inputs so values typed under one account type are not sent under the
        // other.
        userNameInput.setText(null);
        userNameInput.setHint(getUserNameHint(this.loginType));
        passwordInput.setText(null);
        passwordInput.setHint(getPasswordHint(this.loginType));
        validateCodeInput.setText(null);
    }

    public boolean isValidateCodeVisible() {
        return validateCodeRow.getVisibility() == View.VISIBLE;
    }

    /**
     * Does nothing while the row is hidden, so callers can call it after any failed attempt.
     */
    public void refreshCaptcha() {
        if (validateCodeRow.getVisibility() == View.VISIBLE) {
            captchaView.loadImage(loginType);
        }
    }

    /**
     * Only shows the row; it loads no image, which refreshCaptcha does once the row is visible.
     */
    public void showValidateCode() {
        validateCodeRequired = true;
        validateCodeRow.setVisibility(View.VISIBLE);
    }

    /**
     * The three getters read the id, cookies and timestamp straight from captchaView.
     */
    public String getImageId() {
        return captchaView.getImageId();
    }

    public String getValidateImageCookies() {
        return captchaView.getValidateImageCookies();
    }

    public long getValidateImageTimestamp() {
        return captchaView.getTimestamp();
    }

}
