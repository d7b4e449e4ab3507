/*
 * Runs the native registration form. Submitting sends the phone, the signed password, the
 * verification code and the SDK's channel, token and user id. A success response logs the returned
 * user in, and the screen closes with `RESULT_OK` once the confirmation dialog is clicked. An OK
 * result from the rules screen (request 1002) ticks the agreement box. The static `start` opens
 * `RegistrationWebActivity` rather than this class.
 */
package com.pingan.gamecenter.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.pingan.gamecenter.GameCenterSdk;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GameLoginResponse;
import com.pingan.gamecenter.request.GameRegistrationRequest;
import com.pingan.gamecenter.request.GameRequestCallback;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;
import com.pingan.gamecenter.util.WltSignUtil;
import com.pingan.gamecenter.view.RegisterView;
import com.pingan.gamecenter.view.titlebar.TitleBackItem;
import com.pingan.jkframe.request.ProgressConfig;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestManager;
import com.pingan.jkframe.request.Response;
import com.pingan.jkframe.util.DialogUtils;

/**
 * 注册界面
 *
 */
public class RegistrationActivity extends BaseGameActivity implements
        RegisterView.RegistrationListener {

    private RegisterView registrationView;

    public static void start(Activity act) {
        // This opens the web registration screen, not this activity, under request code 1001.
        Intent i = new Intent(act, RegistrationWebActivity.class);
        act.startActivityForResult(i, 1001);
    }

    @Override
    protected void onOtherActivityResult(int requestCode,
            int resultCode, Intent data) {
        // 1002 is the request code used by `RegistrationRuleActivity.start`, and an OK result from
        // it means the user agreed.
        if (requestCode == 1002
                && resultCode == Activity.RESULT_OK) {
            registrationView.checkRuleAgreement();
        }
    }

    @Override
    protected void onPageCreate(Bundle bundle) {
        markHandled();
        registrationView = new RegisterView(this);
        setContentView(registrationView);
        registrationView.setOnRegistrationClickListener(this);
        setTitleBar(null,
                new TitleBackItem(this, StringResolver.getText(StringId.registration)));
    }

    @Override
    public void onRegisterSubmit(String phone, String pwd, String vCode) {
        // Only success is overridden; errors are left to the base callback.
        GameRequestCallback registrationCallback = new GameRequestCallback(RegistrationActivity.this) {
            @Override
            public void onSuccess(Request req, Response res) {
                GameLoginResponse login = (GameLoginResponse) res;
                // The user is logged in before the dialog appears; the result and the finish wait
                // for the dialog click.
                GameUserManager.INSTANCE.login(login.getGameUser());
                DialogUtils.showDialog(RegistrationActivity.this,StringResolver.getText(StringId.registration_success),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                RegistrationActivity.this.setResult(Activity.RESULT_OK);
                                RegistrationActivity.this.finish();
                            }
                        });
            }
        };

        // The password is signed with `WltSignUtil` before sending, so the request does not carry
        // the raw text.
        GameRegistrationRequest request = new GameRegistrationRequest(phone, WltSignUtil.sign(pwd), vCode,
                GameCenterSdk.getChannel(),GameCenterSdk.getUserToken(),GameCenterSdk.getUserId());
        RequestManager.INSTANCE.startRequest(registrationCallback, request, ProgressConfig.of(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
