/*
 * Drives a phone sign-up screen that also logs in existing users. On creation it loads an image
 * captcha, the footer channels, and whether this device needs the captcha. Sending an SMS code
 * validates the phone and, while the captcha is shown, the captcha text; success starts a
 * countdown that updates the resend button through setResendState. Submitting first checks the
 * phone with the server, then either registers or logs in with the SMS code; on success it passes
 * the session id to fetchServerInfo. The captcha image and its visibility are refreshed after most
 * server replies, and updateFocusChain reruns after every visibility change.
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
import com.pingan.gamecenter.AppResources;
import com.pingan.gamecenter.GameCenterSdk;
import com.pingan.gamecenter.login2.CountdownHandler;
import com.pingan.gamecenter.login2.FooterAdapter;
import com.pingan.gamecenter.login2.KeyboardUtils;
import com.pingan.gamecenter.login2.PassportApi;
import com.pingan.gamecenter.login2.ResendStateListener;
import com.pingan.gamecenter.entry.ChannelEntry;
import com.pingan.gamecenter.entry.FooterItem;
import com.pingan.gamecenter.entry.LoginEntry;
import com.pingan.gamecenter.entry.OtpEntry;
import com.pingan.gamecenter.entry.ValidLoginEntry;
import com.pingan.gamecenter.entry.VcodeEntry;
import com.pingan.gamecenter.util.DeviceInfo;
import com.pingan.gamecenter.view.LoginEditView;
import com.pingan.gamecenter.view.LoginFooterView;
import com.pingan.jkframe.util.AppLogger;
import com.pingan.jkframe.util.ToastUtil;

public class FastRegistrationFragment extends BaseLoginFragment
    implements ResendStateListener, FooterAdapter.OnFooterClickListener, LoginEditView.OnEditDoneListener {

    private LoginEditView phoneEdit;
    private LoginEditView identifierEdit;
    private LoginEditView verificationEdit;

    private ImageView identifierImage;
    private Button verificationButton;
    private Button confirmButton;
    private LoginFooterView footerView;

    /**
     * Latest captcha response. It stays null until the first captcha request succeeds, and sendOtp
     * sends its id together with the typed captcha text.
     */
    private VcodeEntry vcodeEntry;

    /**
     * Runs the resend countdown and reports each state back to this fragment through
     * setResendState.
     */
    private CountdownHandler countdownHandler = new CountdownHandler(this);

    @Override
    public String getTitle() {
        return GameCenterSdk.getContext().getString(AppResources.StringRes.login_title_fast_registration);
    }

    @Override
    public RightViewType getRightViewType() {
        return RightViewType.BUTTON;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.fg_fast_registration;
    }

    @Override
    protected void initViews() {
        phoneEdit = findView(AppResources.IdRes.edit_phone);
        identifierEdit = findView(AppResources.IdRes.edit_identifier);
        verificationEdit = findView(AppResources.IdRes.edit_verification);
        identifierImage = findView(AppResources.IdRes.img_identifier);
        verificationButton = findView(AppResources.IdRes.btn_verification);
        confirmButton = findView(AppResources.IdRes.btn_confirm);
        footerView = findView(AppResources.IdRes.foot);

        verificationButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        identifierImage.setOnClickListener(this);
        // The keyboard's done action on the last field submits the form, the same as the confirm
        // button.
        verificationEdit.setOnEditDoneListener(this);
    }

    @Override
    protected void initData() {
        phoneEdit.setLoginEditType(LoginEditView.LoginEditType.PHONE);
        identifierEdit.setLoginEditType(LoginEditView.LoginEditType.IDENTIFIER);
        verificationEdit.setLoginEditType(LoginEditView.LoginEditType.VERIFICATION);
        // Set now and again after every captcha visibility change, because the phone field's next
        // focus depends on that visibility.
        updateFocusChain();
        // The flags are OR-ed together: a done action, plus no fullscreen extract editor.
        verificationEdit.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE);
        footerView.setTitle(getString(AppResources.StringRes.login_other_channels));
        footerView.setImageResource(AppResources.DrawableRes.login_pass_regist_protocol);
        // The protocol image opens the agreement page in a web fragment, passing title and url as
        // arguments.
        footerView.setImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BaseLoginFragment fragment = new LoginWebFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(AppResources.StringRes.login_title_pass_protocol));
                bundle.putString("url", "http://static.example/passport/pass-info/aggrement.html");
                fragment.setArguments(bundle);
                activity.showFragment(fragment);
            }
        });
        // Three independent requests start together. The visibility check may later hide the
        // captcha that refreshVcode has just loaded.
        refreshVcode();
        loadFooterChannels();
        refreshVcodeVisibility();
    }

    @Override
    public void onEditDone() {
        submitRegistration();
        // Hides the keyboard after submission has started, using the window's decor-view token.
        KeyboardUtils.hideKeyboard(getContext(), activity.getWindow().getDecorView().getWindowToken());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.IdRes.btn_verification) {
            sendOtp();
        } else if (id == AppResources.IdRes.btn_confirm) {
            submitRegistration();
        } else if (id == AppResources.IdRes.img_identifier) {
            refreshVcode();
        }
    }

    @Override
    public void onFooterClick(FooterItem item) {
        BaseLoginFragment fragment;

        // Routes by comparing the item's display name with localized strings. The pass item opens
        // account login, and the visitor item opens account upgrade. Any other item opens its URL
        // in a web fragment titled with its name.
        if (item.getName().equals(getString(AppResources.StringRes.login_footer_item_name_pass))) {
            fragment = new TXZLoginFragment();
        } else if (item.getName().equals(getString(AppResources.StringRes.login_footer_item_name_visitor))) {
            fragment = new UpgradeAccountFragment();
        } else {
            fragment = new LoginWebFragment();
            Bundle bundle = new Bundle();
            bundle.putString("title", item.getName());
            bundle.putString("url", item.getUrl());
            fragment.setArguments(bundle);
        }
        activity.showFragment(fragment);
    }

    @Override
    public void setResendState(boolean enable, String text) {
        // Called by the countdown handler; sets both the enabled state and the label of the SMS
        // button.
        verificationButton.setEnabled(enable);
        verificationButton.setText(text);
    }

    private void updateFocusChain() {
        // When the captcha field is hidden, focus moves from the phone field straight to the SMS
        // code field.
        phoneEdit.setNextFocus(identifierEdit.getVisibility() == View.VISIBLE ? identifierEdit : verificationEdit);
        identifierEdit.setNextFocus(verificationEdit);
    }

    /**
     * 刷新识别请求
     */
    private void refreshVcode() {
        PassportApi.sendVcode(new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (!isAdded()) {
                    return;
                }
                Gson gson = new Gson();

                // Clears the typed captcha text before showing the new image, because the old
                // answer no longer applies.
                identifierEdit.clearText();
                vcodeEntry = gson.fromJson(response, VcodeEntry.class);
                identifierImage.setImageBitmap(vcodeEntry.getVcodeBitmap());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged; the previous image and vcodeEntry stay in place.
                AppLogger.log("VolleyError=" + error.getMessage());
            }
        });
    }

    /**
     * 发送短信请求
     *
     * @return true - 表示输入正确，false - 表示输入错误
     */
    private boolean sendOtp() {
        if (!phoneEdit.validateInput()) {
            return false;
        }
        String phone = phoneEdit.getInputText();
        String vcodeId = null;
        String imageText = null;
        // The captcha is required only while its field is visible. Otherwise vcodeId and imageText
        // are sent as null.
        if (identifierEdit.getVisibility() == View.VISIBLE) {
            // With no captcha loaded yet, this requests one and returns false without sending
            // anything, so the user has to tap again.
            if (vcodeEntry == null) {
                refreshVcode();
                return false;
            }
            if (!identifierEdit.validateInput()) {
                return false;
            }
            imageText = identifierEdit.getInputText();
            vcodeId = vcodeEntry.getVcodeId();
        }
        PassportApi.sendOtpWithVcode(
            phone,
            vcodeId,
            imageText,
            new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    if (!isAdded()) {
                        return;
                    }
                    Gson gson = new Gson();

                    OtpEntry entry = gson.fromJson(response, OtpEntry.class);
                    String returnId = entry.getReturnId();
                    int result;
                    // Maps the return id to a result. "00" starts the resend countdown. "0052"
                    // flags a wrong captcha, reloads it and rechecks its visibility. Anything else
                    // reloads the captcha and toasts the server message. Example: "0052" gives
                    // result 1.
                    switch (returnId) {
                        case "00":
                            result = 0;
                            break;
                        case "0052":
                            result = 1;
                            break;
                        default:
                            result = -1;
                            break;
                    }
                    switch (result) {
                        case 0:
                            countdownHandler.startCountdown();
                            break;
                        case 1:
                            identifierEdit.setErrorTipVisible(true);
                            refreshVcode();
                            refreshVcodeVisibility();
                            break;
                        default:
                            refreshVcode();
                            ToastUtil.show(getActivity(), entry.getMessage());
                            break;
                    }
                }
            },
            new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors are only logged; no countdown starts, so the SMS button is
                    // left as it was.
                    AppLogger.log("VolleyError=" + error.getMessage());
                }
            }
        );
        // True means the request was queued, not that the SMS was sent; onClick ignores the value.
        return true;
    }

    /**
     * Returns true once the request is queued, not on success. Both this method and registerByPhone
     * clear the loading state on every path except success, where fetchServerInfo clears it later.
     */
    private boolean loginByPhone(String phone, String otpText) {
        PassportApi.nativeOtpLogin(phone, otpText, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isAdded()) {
                    activity.setLoading(false);
                    return;
                }
                Gson gson = new Gson();

                LoginEntry entry = gson.fromJson(response, LoginEntry.class);
                String errorCode = entry.getErrorCode();
                int result;
                // Maps the error code. "0000" exchanges the session id through fetchServerInfo.
                // "0065" shows the SMS code error tip and rechecks captcha visibility. Anything
                // else toasts the server message.
                switch (errorCode) {
                    case "0000":
                        result = 0;
                        break;
                    case "0065":
                        result = 1;
                        break;
                    default:
                        result = -1;
                        break;
                }

                switch (result) {
                    case 0:
                        fetchServerInfo(entry.getSid());
                        break;
                    case 1:
                        verificationEdit.setErrorTipVisible(true);
                        activity.setLoading(false);
                        refreshVcodeVisibility();
                        break;
                    default:
                        ToastUtil.show(getActivity(), entry.getErrorMsg());
                        activity.setLoading(false);
                        break;
                }
                // Runs on every attached response, success included, so a fresh captcha is loaded
                // afterwards.
                refreshVcode();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLogger.log("VolleyError=" + error.getMessage());
                activity.setLoading(false);
            }
        });
        return true;
    }

    private boolean registerByPhone(String phone, String otpText) {
        PassportApi.nativeOtpRegister(phone, otpText, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isAdded()) {
                    activity.setLoading(false);
                    return;
                }
                Gson gson = new Gson();

                LoginEntry entry = gson.fromJson(response, LoginEntry.class);
                String errorCode = entry.getErrorCode();
                int result;
                // Same codes as loginByPhone, plus "0088", which sends the user to account login
                // with a toast and clears loading.
                switch (errorCode) {
                    case "0000":
                        result = 0;
                        break;
                    case "0065":
                        result = 1;
                        break;
                    case "0088":
                        result = 2;
                        break;
                    default:
                        result = -1;
                        break;
                }

                switch (result) {
                    case 0:
                        fetchServerInfo(entry.getSid());
                        break;
                    case 1:
                        verificationEdit.setErrorTipVisible(true);
                        activity.setLoading(false);
                        refreshVcodeVisibility();
                        break;
                    case 2:
                        activity.showFragment(new TXZLoginFragment());
                        ToastUtil.show(getActivity(), "请使用账号登录");
                        activity.setLoading(false);
                        break;
                    default:
                        ToastUtil.show(getActivity(), entry.getErrorMsg());
                        activity.setLoading(false);
                        break;
                }
                refreshVcode();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLogger.log("VolleyError=" + error.getMessage());
                activity.setLoading(false);
            }
        });
        return true;
    }

    /**
     * First asks the server whether the phone is already registered. Error code "0049" takes the
     * registration path; every other code, failures included, takes the login path.
     */
    private boolean submitRegistration() {
        // Validates the phone first, then the SMS code; the captcha field plays no part in
        // submission.
        if (!phoneEdit.validateInput()) {
            return false;
        }
        if (!verificationEdit.validateInput()) {
            return false;
        }
        final String phone = phoneEdit.getInputText();
        final String otpText = verificationEdit.getInputText();
        // Loading turns on before any request. The branches below and in the chained login or
        // register call turn it off again, except the success path, which leaves that to
        // fetchServerInfo.
        activity.setLoading(true);
        PassportApi.checkMobile(phone, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isAdded()) {
                    activity.setLoading(false);
                    return;
                }
                Gson gson = new Gson();

                ValidLoginEntry entry = gson.fromJson(response, ValidLoginEntry.class);
                if ("0049".equals(entry.getErrorCode())) {
                    registerByPhone(phone, otpText);
                } else {
                    loginByPhone(phone, otpText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                activity.setLoading(false);
                AppLogger.log("VolleyError=" + error.getMessage());
            }
        });
        return true;
    }

    private void loadFooterChannels() {
        PassportApi.getTpChannel(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isAdded()) {
                    return;
                }
                Gson gson = new Gson();
                ChannelEntry entry = gson.fromJson(response, ChannelEntry.class);
                // Only a "0000" reply fills the footer, and the list always starts with the pass
                // sign-up item. On other codes or errors the footer items are left unset.
                if ("0000".equals(entry.getErrorCode())) {
                    footerView.setItems(buildFooterItems(entry, true), FastRegistrationFragment.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLogger.log("VolleyError=" + error.getMessage());
            }
        });
    }

    private void refreshVcodeVisibility() {
        // Without a device id the server is not asked, and the captcha is always shown.
        String mobileDeviceId = DeviceInfo.getDeviceId(getContext());
        if (TextUtils.isEmpty(mobileDeviceId)) {
            identifierEdit.setVisibility(View.VISIBLE);
            identifierImage.setVisibility(View.VISIBLE);
            updateFocusChain();
            return;
        }
        PassportApi.hideImageCode(mobileDeviceId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();

                ValidLoginEntry entry = gson.fromJson(response, ValidLoginEntry.class);
                int visible;
                // Only "0000" hides the captcha; any other code, and the network error path below,
                // shows it.
                if ("0000".equals(entry.getErrorCode())) {
                    visible = View.GONE;
                } else {
                    visible = View.VISIBLE;
                }
                identifierEdit.setVisibility(visible);
                identifierImage.setVisibility(visible);
                updateFocusChain();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLogger.log("VolleyError=" + error.getMessage());

                identifierEdit.setVisibility(View.VISIBLE);
                identifierImage.setVisibility(View.VISIBLE);
                updateFocusChain();
            }
        });
    }
}
