package com.pingan.gamecenter.activity;

import static com.pingan.gamecenter.activity.PayTestSupport.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.EditText;

import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;
import com.pingan.gamecenter.view.LoginFormView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** The Wanlitong login fetches its session image, then stops: LoginTask's AesCipher has blank key values. */
    @Test
    public void loginFormLoadsCaptchasAndStopsAtTheHiddenAesLogin() throws Exception {
        GameUserManager.INSTANCE.logout();
        Activity page = host();
        bridge(page).requestLogin();
        final LoginActivity login = started(page, LoginActivity.class);
        assertNotNull(text(login, StringResolver.getText(StringId.wanlitong_login)));

        tap(login, StringResolver.getText(StringId.yizhangtong_login));
        final LoginFormView form = (LoginFormView) field(login, "loginView");
        await(() -> form.getImageId() != null);

        tap(login, StringResolver.getText(StringId.wanlitong_login));
        ((EditText) field(form, "userNameInput")).setText("13800000000");
        ((EditText) field(form, "passwordInput")).setText("a123456");
        tap(form, StringResolver.getText(StringId.login));
        await(() -> field(login, "wanLiTongSession") != null);
        assertFalse(GameUserManager.INSTANCE.isLogin());
        assertFalse(login.isFinishing());
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
