/*
 * Exercises LoginActivity as opened by the bridge's requestLogin call, and the image-code handling
 * of the YI_ZHANG_TONG login service. The first test switches tabs and waits for the form's image
 * id, then submits credentials. It checks that the session is stored while no user is logged in.
 * The second test feeds two crafted replies straight to the service's registered RequestListener.
 */
package com.pingan.gamecenter.activity;

import static com.pingan.gamecenter.activity.PayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.pingan.gamecenter.login.LoginService;
import com.pingan.gamecenter.login.LoginServiceManager;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.wanlitong.ValidateImageResponse;
import com.pingan.gamecenter.request.wanlitong.YiZhangTongValidateImageRequest;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;
import com.pingan.gamecenter.view.LoginFormView;
import com.pingan.jkframe.request.RequestListener;
import com.pingan.jkframe.request.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** The Wanlitong login fetches its session image, then stops: LoginTask's AesCipher has blank key values. */
    @Test
    public void loginFormLoadsCaptchasAndStopsAtTheHiddenAesLogin() throws Exception {
        // Starting logged out means the final isLogin check cannot pass because of a user left by
        // another test.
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
        // This waits on the session field rather than on a toast, which ties the check to the
        // session reply arriving from a request thread.
        await(() -> field(login, "wanLiTongSession") != null);
        assertFalse(GameUserManager.INSTANCE.isLogin());
        assertFalse(login.isFinishing());
    }

    /** The Yizhangtong image reply is read within its outer braces; a reply without them is a failure. */
    @Test
    public void yiZhangTongImageReplyWithNestedObjectOrWithoutBraces() throws Exception {
        final List<String> results = new ArrayList<String>();
        // The callback appends the image id on success, or the word failure otherwise, so the list
        // records each reply's outcome in order.
        LoginServiceManager.INSTANCE.getLoginServcie(LoginService.Type.YI_ZHANG_TONG).fetchValidateImage(
                new LoginService.LoginCallback() {
                    public void onSuccess(LoginService.Type type, Bitmap bitmap, long time, String cookies, String id) {
                        results.add(id);
                    }

                    public void onFailure(LoginService.Type type) {
                        results.add("failure");
                    }
                });
        // the service's own listener, taken before the stand-in's reply reaches it
        Field listeners = RequestManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        // Removing the listener keyed by the request class takes it out of RequestManager's static
        // map. The server's own reply can then no longer reach it, so only the two replies below
        // are counted.
        RequestListener listener = (RequestListener) ((Map<?, ?>) listeners.get(null))
                .remove(YiZhangTongValidateImageRequest.class);
        // The nested size object puts a closing brace before the outer one, and the reply must
        // still parse and yield id v1.
        listener.onSuccess(null, new ValidateImageResponse(
                "{\"id\":\"v1\",\"img\":\"data:image/png;base64,AAAA\",\"size\":{\"w\":80}}".getBytes()));
        // An HTML error page has no braces at all, so it must reach onFailure.
        listener.onSuccess(null, new ValidateImageResponse("<html><body>502 Bad Gateway</body></html>".getBytes()));
        assertEquals(Arrays.asList("v1", "failure"), results);
    }

    /**
     * getDeclaredField looks only at the owner's runtime class, not its superclasses, so an
     * inherited field would throw NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
