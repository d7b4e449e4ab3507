/*
 * Runs a phone-number form that either upgrades the current account through
 * PassportApi.upgradeToOtp or logs in through nativeOtpLogin, using a one-time password sent after
 * an image code is entered. Focus changes check the phone number (checkPhone) and the typed image
 * code (checkVcode) in the background. The verification button requests the password (sendOtp) and
 * starts a countdown that reports back through setResendState, and the confirm button or the
 * keyboard's done action calls submit. phoneNumState holds the shared mode, UPGRADE or LOGIN, plus
 * phone numbers already found to exist, and submit picks upgradeAccount or loginAccount from it.
 * vcodeEntry and vcodeValid hold the current image code and whether it last passed checking, and
 * each network reply returns early once the fragment is no longer added.
 */
package com.pingan.gamecenter.fragment;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pingan.gamecenter.AppResources;
import com.pingan.gamecenter.GameCenterSdk;
import com.pingan.gamecenter.entry.LoginEntry;
import com.pingan.gamecenter.entry.OtpEntry;
import com.pingan.gamecenter.entry.PhoneNumState;
import com.pingan.gamecenter.entry.ValidLoginEntry;
import com.pingan.gamecenter.entry.VcodeEntry;
import com.pingan.gamecenter.entry.VerifyVcodeEntry;
import com.pingan.gamecenter.login2.CountdownHandler;
import com.pingan.gamecenter.login2.KeyboardUtils;
import com.pingan.gamecenter.login2.PassportApi;
import com.pingan.gamecenter.login2.ResendStateListener;
import com.pingan.gamecenter.view.LoginEditView;
import com.pingan.gamecenter.view.LoginFooterView;
import com.pingan.gamecenter.view.VisitorUpgradeDialog;
import com.pingan.jkframe.util.AppLogger;
import com.pingan.jkframe.util.ToastUtil;

public class UpgradeAccountFragment extends BaseLoginFragment implements ResendStateListener,
        LoginEditView.OnEditDoneListener
{
    private LoginEditView phoneEdit;

    private LoginEditView identifierEdit;

    private ImageView identifierImage;

    private LoginEditView verificationEdit;

    private Button verificationButton;

    private Button confirmButton;

    private LoginFooterView footerView;

    /**
     * Built with this fragment as its ResendStateListener, so its countdown reaches the
     * verification button through setResendState.
     */
    private CountdownHandler countdownHandler = new CountdownHandler(this);

    /**
     * Current image code from the last sendVcode reply; null until the first reply arrives, which
     * is why sendOtp and checkVcode start a fetch and stop when it is missing.
     */
    private VcodeEntry vcodeEntry;

    /**
     * False only between a failed checkVcode and the next refreshVcode reply, which sets it back
     * to true; while false, sendOtp refuses and shows the image-code error tip.
     */
    private boolean vcodeValid = true;

    /**
     * Holds the mode (UPGRADE or LOGIN) and the phone numbers the server reported as taken;
     * submit, checkPhone and the dialog read or change it.
     */
    private PhoneNumState phoneNumState = new PhoneNumState();

    @Override
    public String getTitle()
    {
        return GameCenterSdk.getContext().getString(
                AppResources.StringRes.login_title_upgrade_account);
    }

    /**
     * Sets both the enabled state and the label of the verification button on each call.
     */
    @Override
    public void setResendState(boolean enable, String text)
    {
        verificationButton.setEnabled(enable);
        verificationButton.setText(text);
    }

    @Override
    public RightViewType getRightViewType()
    {
        return RightViewType.TEXT;
    }

    /**
     * Changing the mode here keeps the confirm button's label matching it; calling setState alone
     * would leave the old label shown.
     */
    private void setPhoneState(PhoneNumState.State state)
    {
        phoneNumState.setState(state);
        confirmButton.setText(phoneNumState.getShownText());
    }

    /**
     * Turns on loading, and every reply branch below turns it off except success, where loading
     * stays on and the new sid goes to fetchServerInfo. The result is true whenever the request is
     * sent.
     */
    private boolean upgradeAccount(final String phone, String otp)
    {
        activity.setLoading(true);
        PassportApi.upgradeToOtp(phone, otp, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                // When the fragment is detached only loading is cleared; the views and
                // refreshVcode are skipped because the views may be gone.
                if (!isAdded())
                {
                    activity.setLoading(false);
                    return;
                }
                LoginEntry entry = new Gson().fromJson(response, LoginEntry.class);
                switch (entry.getErrorCode())
                {
                    case "0000":
                        fetchServerInfo(entry.getSid());
                        break;
                    // Code 0065 shows the error tip on the password field.
                    case "0065":
                        verificationEdit.setErrorTipVisible(true);
                        activity.setLoading(false);
                        break;
                    // For 0088 or 0122 the phone is stored as existing, so a later submit or phone
                    // check shows the dialog at once without another request.
                    case "0088":
                    case "0122":
                        phoneNumState.putExistPhoneNum(phone);
                        showConfirmDialog(phone);
                        activity.setLoading(false);
                        break;
                    // Any other code shows the server's message in a toast.
                    default:
                        ToastUtil.show(getActivity(), entry.getErrorMsg());
                        activity.setLoading(false);
                        break;
                }
                // Whether to succeed or not, refresh the vcode.
                refreshVcode();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // A network failure only logs and clears loading; unlike the reply path, no new
                // image code is fetched.
                AppLogger.log("VolleyError=" + error.getMessage());
                activity.setLoading(false);
            }
        });
        return true;
    }

    /**
     * Same flow as upgradeAccount but through nativeOtpLogin; submit uses it in any mode other
     * than UPGRADE.
     */
    private boolean loginAccount(String phone, String otp)
    {
        activity.setLoading(true);
        PassportApi.nativeOtpLogin(phone, otp, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                if (!isAdded())
                {
                    activity.setLoading(false);
                    return;
                }
                LoginEntry entry = new Gson().fromJson(response, LoginEntry.class);
                switch (entry.getErrorCode())
                {
                    case "0000":
                        fetchServerInfo(entry.getSid());
                        break;
                    // 0049 switches the mode to UPGRADE, so the next submit with the same phone
                    // and password calls upgradeAccount instead.
                    case "0049":
                        setPhoneState(PhoneNumState.State.UPGRADE);
                        activity.setLoading(false);
                        break;
                    case "0065":
                        verificationEdit.setErrorTipVisible(true);
                        activity.setLoading(false);
                        break;
                    default:
                        ToastUtil.show(getActivity(), entry.getErrorMsg());
                        activity.setLoading(false);
                        break;
                }
                // Whether to succeed or not, refresh the vcode.
                refreshVcode();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                AppLogger.log("VolleyError=" + error.getMessage());
                activity.setLoading(false);
            }
        });
        return true;
    }

    /**
     * Every reply clears the typed image code, because the old code does not match the new
     * vcodeId. The new code has not been checked yet, so vcodeValid is reset too.
     */
    private void refreshVcode()
    {
        PassportApi.sendVcode(new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                if (!isAdded())
                {
                    return;
                }
                identifierEdit.clearText();
                vcodeValid = true;
                vcodeEntry = new Gson().fromJson(response, VcodeEntry.class);
                identifierImage.setImageBitmap(vcodeEntry.getVcodeBitmap());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                AppLogger.log("VolleyError=" + error.getMessage());
            }
        });
    }

    /**
     * The order matters: a known-bad image code is reported before any field check, and a missing
     * vcodeEntry starts a fetch and returns false, so the user taps again once the image arrives.
     * True means the request was sent, not that it succeeded.
     */
    private boolean sendOtp()
    {
        if (!vcodeValid)
        {
            identifierEdit.setErrorTipVisible(true);
            return false;
        }
        if (!phoneEdit.validateInput())
        {
            return false;
        }
        if (!identifierEdit.validateInput())
        {
            return false;
        }
        if (vcodeEntry == null)
        {
            refreshVcode();
            return false;
        }

        String phone = phoneEdit.getInputText();
        String vcodeId = vcodeEntry.getVcodeId();
        String vcode = identifierEdit.getInputText();
        PassportApi.sendOtpWithVcode(phone, vcodeId, vcode, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                if (!isAdded())
                {
                    return;
                }
                OtpEntry entry = new Gson().fromJson(response, OtpEntry.class);
                switch (entry.getReturnId())
                {
                    // "00" is the only code that starts the resend countdown and the only one that
                    // keeps the current image code.
                    case "00":
                        countdownHandler.startCountdown();
                        break;
                    // 0052 flags the image-code field and loads a new image, whose reply clears
                    // that field.
                    case "0052":
                        identifierEdit.setErrorTipVisible(true);
                        refreshVcode();
                        break;
                    default:
                        refreshVcode();
                        ToastUtil.show(getActivity(), entry.getMessage());
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                AppLogger.log("VolleyError=" + error.getMessage());
            }
        });
        return true;
    }

    /**
     * Example: in UPGRADE mode, with phone P already stored by putExistPhoneNum, submit shows the
     * dialog and calls no server; with P not stored it calls upgradeAccount; in any other mode it
     * calls loginAccount.
     */
    private void submit()
    {
        if (!phoneEdit.validateInput())
        {
            return;
        }
        if (!verificationEdit.validateInput())
        {
            return;
        }
        String phone = phoneEdit.getInputText();
        String verification = verificationEdit.getInputText();
        if (phoneNumState.getState() == PhoneNumState.State.UPGRADE)
        {
            if (phoneNumState.phoneNumExist(phone))
            {
                showConfirmDialog(phone);
            }
            else
            {
                upgradeAccount(phone, verification);
            }
        }
        else
        {
            loginAccount(phone, verification);
        }
    }

    /**
     * Runs when the phone field loses focus. A stored number skips the request and opens the
     * dialog; otherwise checkMobile decides.
     */
    private boolean checkPhone()
    {
        if (!phoneEdit.validateInput())
        {
            return false;
        }
        final String phone = phoneEdit.getInputText();
        if (phoneNumState.phoneNumExist(phone))
        {
            showConfirmDialog(phone);
            return true;
        }
        PassportApi.checkMobile(phone, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                if (!isAdded())
                {
                    return;
                }
                ValidLoginEntry entry = new Gson().fromJson(response, ValidLoginEntry.class);
                // Only 0049 keeps the phone open for upgrading; every other code, failing ones
                // included, stores the number as existing and opens the dialog.
                if ("0049".equals(entry.getErrorCode()))
                {
                    setPhoneState(PhoneNumState.State.UPGRADE);
                }
                else
                {
                    phoneNumState.putExistPhoneNum(phone);
                    showConfirmDialog(phone);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // On network error the mode stays as it was and nothing is shown to the user.
                AppLogger.logError("login otp valid failed!", error);
            }
        });
        return true;
    }

    /**
     * Runs when the image-code field loses focus; like sendOtp, it starts a fetch and stops if
     * vcodeEntry is still null.
     */
    private boolean checkVcode()
    {
        if (!identifierEdit.validateInput())
        {
            return false;
        }
        if (vcodeEntry == null)
        {
            refreshVcode();
            return false;
        }
        String vcode = identifierEdit.getInputText();
        String vcodeId = vcodeEntry.getVcodeId();
        PassportApi.verifyVcode(vcode, vcodeId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                if (!isAdded())
                {
                    return;
                }
                VerifyVcodeEntry entry = new Gson().fromJson(response, VerifyVcodeEntry.class);
                // A pass needs both the 0000 code and isValid().
                if ("0000".equals(entry.getErrorCode()) && entry.isValid())
                {
                    vcodeValid = true;
                    identifierEdit.setErrorTipVisible(false);
                }
                else
                {
                    // The false flag lasts only until the refreshVcode reply below sets it back to
                    // true, so sendOtp is blocked only in that gap.
                    vcodeValid = false;
                    identifierEdit.setErrorTipVisible(true);
                    refreshVcode();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                AppLogger.logError("verify vcode error!", error);
            }
        });
        return true;
    }

    /**
     * Non-cancelable dialog with two exits: changing the number clears and refocuses the phone
     * field and keeps UPGRADE mode, while login switches to LOGIN so the next submit calls
     * loginAccount.
     */
    public void showConfirmDialog(final String phone)
    {
        // Needed because this is called from network replies as well as from submit.
        if (!isAdded())
        {
            return;
        }
        final VisitorUpgradeDialog dialog = new VisitorUpgradeDialog(getContext());
        dialog.setCancelable(false);
        dialog.setPhone(phone);
        dialog.setListener(new VisitorUpgradeDialog.OnVisitorUpgradeListener() {
            @Override
            public void onCloseOrChange()
            {
                dialog.dismiss();
                phoneEdit.clearText();
                phoneEdit.focusInput();
                setPhoneState(PhoneNumState.State.UPGRADE);
            }

            @Override
            public void onLoginClick()
            {
                dialog.dismiss();
                setPhoneState(PhoneNumState.State.LOGIN);
            }
        });
        dialog.show();
    }

    @Override
    protected int getLayoutId()
    {
        return AppResources.LayoutRes.fg_upgrade_account;
    }

    @Override
    protected void initViews()
    {
        // These lookups need the layout from getLayoutId to hold each id with the matching view
        // type; a missing id leaves a null field that fails at the listener calls below.
        phoneEdit = (LoginEditView) rootView.findViewById(AppResources.IdRes.edit_phone);
        identifierEdit = (LoginEditView) rootView.findViewById(AppResources.IdRes.edit_identifier);
        verificationEdit = (LoginEditView) rootView
                .findViewById(AppResources.IdRes.edit_verification);
        verificationButton = (Button) rootView.findViewById(AppResources.IdRes.btn_verification);
        confirmButton = (Button) rootView.findViewById(AppResources.IdRes.btn_confirm);
        identifierImage = (ImageView) rootView.findViewById(AppResources.IdRes.img_identifier);
        footerView = (LoginFooterView) rootView.findViewById(AppResources.IdRes.foot);

        // All three click targets share onClick, which tells them apart by view id.
        verificationButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        identifierImage.setOnClickListener(this);

        verificationEdit.setOnEditDoneListener(this);

        // Leaving the phone field starts the background phone check, so the mode and dialog can
        // settle before submit.
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    checkPhone();
                }
            }
        });

        identifierEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (!hasFocus)
                {
                    checkVcode();
                }
            }
        });
    }

    @Override
    protected void initData()
    {
        phoneEdit.setLoginEditType(LoginEditView.LoginEditType.PHONE);
        identifierEdit.setLoginEditType(LoginEditView.LoginEditType.IDENTIFIER);
        verificationEdit.setLoginEditType(LoginEditView.LoginEditType.VERIFICATION);

        // Sets the focus chain phone, image code, password, and gives the password field a Done
        // action with no fullscreen editor.
        phoneEdit.setNextFocus(identifierEdit);
        identifierEdit.setNextFocus(verificationEdit);
        verificationEdit.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE);

        footerView.setTitle(getString(AppResources.StringRes.login_tips));
        footerView.setContentText(
                getString(AppResources.StringRes.login_footer_item_text_upgrade));

        // Loads the first image code so a vcodeId is there before sendOtp or checkVcode needs it.
        refreshVcode();
    }

    /**
     * Called by verificationEdit through OnEditDoneListener; submits first, then hides the
     * keyboard using the decor view's window token.
     */
    @Override
    public void onEditDone()
    {
        submit();
        KeyboardUtils.hideKeyboard(getContext(), activity.getWindow().getDecorView().getWindowToken());
    }

    @Override
    public void onClick(View v)
    {
        // Ids other than the three below are ignored.
        int id = v.getId();
        if (id == AppResources.IdRes.btn_verification)
        {
            sendOtp();
        }
        else if (id == AppResources.IdRes.btn_confirm)
        {
            submit();
        }
        else if (id == AppResources.IdRes.img_identifier)
        {
            // Tapping the image loads a new one; its reply also clears the typed code.
            refreshVcode();
        }
    }
}
