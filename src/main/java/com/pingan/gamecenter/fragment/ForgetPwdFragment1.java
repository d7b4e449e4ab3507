/*
 * Handles the first step of password reset: the user enters an account, and the next button sends
 * it to the reset service. A "0000" reply with the mobile reset type replaces this screen with
 * ForgetPwdFragment2 and passes along the user id and both forms of the phone number. Other codes
 * toast the server message, and other reset types are refused with a toast. The footer shows a
 * fixed HTML help text.
 */
package com.pingan.gamecenter.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pingan.gamecenter.AppResources;
import com.pingan.gamecenter.GameCenterSdk;
import com.pingan.gamecenter.login2.PassportApi;
import com.pingan.gamecenter.entry.ForgetPwdEntry;
import com.pingan.gamecenter.view.LoginEditView;
import com.pingan.gamecenter.view.LoginFooterView;
import com.pingan.jkframe.util.AppLogger;
import com.pingan.jkframe.util.ToastUtil;

public class ForgetPwdFragment1 extends BaseLoginFragment {

    private LoginEditView phoneEdit;
    private Button nextButton;
    private LoginFooterView footerView;

    @Override
    public String getTitle() {
        return GameCenterSdk.getContext().getString(AppResources.StringRes.login_forget_pwd_title);
    }

    @Override
    public RightViewType getRightViewType() {
        // Shows the right-side text control rather than the button.
        return RightViewType.TEXT;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.fg_forget_pwd_1;
    }

    @Override
    protected void initViews() {
        phoneEdit = findView(AppResources.IdRes.edit_phone);
        nextButton = findView(AppResources.IdRes.btn_next);
        footerView = findView(AppResources.IdRes.foot);

        nextButton.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // The input is validated as an account rather than as a phone number, despite the field
        // name.
        phoneEdit.setLoginEditType(LoginEditView.LoginEditType.ACCOUNT);
        // Html.fromHtml turns the font color tags into colored spans inside the footer text.
        footerView.setContentText(Html.fromHtml(
                "若您忘记了用户名且手机号已停用，又没有补充邮箱，请发送您的身份证正反面照、手持证件照至邮箱：<font color='#F55C00'>support@service.example</font>  或拨打客服热线：<font color='#F55C00'>4000000000</font>帮您重置密码"));
        footerView.setTitle(getString(AppResources.StringRes.login_tips));
    }

    @Override
    public void onClick(View v) {
        // Only the next button is registered with this listener, so any other id is ignored.
        if (v.getId() == AppResources.IdRes.btn_next) {
            submitResetRequest();
        }
    }

    /**
     * 提交重置请求
     */
    private void submitResetRequest() {
        // Invalid input stops here, before loading is turned on, so nothing needs undoing.
        if (!phoneEdit.validateInput()) {
            return;
        }
        String phoneNo = phoneEdit.getInputText();
        activity.setLoading(true);
        PassportApi.resetPwdStep1(phoneNo, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isAdded()) {
                    activity.setLoading(false);
                    return;
                }
                Gson gson = new Gson();

                ForgetPwdEntry entry = gson.fromJson(response, ForgetPwdEntry.class);
                String code = entry.getErrorCode();
                boolean valid;
                // Only "0000" counts as valid; every other code takes the toast path.
                switch (code) {
                    case "0000":
                        valid = true;
                        break;
                    default:
                        valid = false;
                        break;
                }
                if (!valid) {
                    ToastUtil.show(getActivity(), entry.getErrorMsg());
                } else {
                    // Only the mobile reset type can continue. It passes the user id, the raw
                    // phone number and its display form under the keys uid, mobileNo and
                    // mobileNoStr.
                    if ("mobile".equals(entry.getResetType())) {
                        ForgetPwdFragment2 fragment2 = new ForgetPwdFragment2();
                        Bundle bundle = new Bundle();
                        bundle.putString("uid", entry.getUser().getUid());
                        bundle.putString("mobileNo", entry.getUser().getMobileNo());
                        bundle.putString("mobileNoStr", entry.getMobileNoStr());
                        fragment2.setArguments(bundle);
                        activity.removeFragment(ForgetPwdFragment1.this);
                        activity.showFragment(fragment2);
                    } else {
                        ToastUtil.show(getActivity(), "暂不支持其他登录方式");
                    }
                }
                // Reached on every attached reply, so loading is cleared whatever the outcome.
                activity.setLoading(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLogger.log("VolleyError=" + error.getMessage());
                activity.setLoading(false);
            }
        });
    }
}
