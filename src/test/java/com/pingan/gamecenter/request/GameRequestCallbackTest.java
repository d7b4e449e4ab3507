/*
 * Checks how GameRequestCallback handles API errors. With an expired session, paying through the
 * host bridge starts PayActivity; the user is then logged out and LoginActivity is started from
 * PayActivity. The fail helper builds a callback on a given activity, calls onApiError directly
 * with a GameCenterApiError, and then idles the main looper so that posted toasts and activity
 * starts happen before the assertions.
 */
package com.pingan.gamecenter.request;

import static com.pingan.gamecenter.activity.PayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pingan.gamecenter.activity.BaseGameActivity;
import com.pingan.gamecenter.activity.LoginActivity;
import com.pingan.gamecenter.activity.PayActivity;
import com.pingan.gamecenter.activity.RechargeActivity;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.jkframe.api.ApiException;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameRequestCallbackTest {

    @Test
    public void expiredSessionLogsOutAndOpensLogin() throws Exception {
        signInExpired();
        Activity page = host();
        bridge(page).pay("G1", 100, "道具");
        PayActivity pay = started(page, PayActivity.class);
        await(() -> !GameUserManager.INSTANCE.isLogin());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    /** Only 100/101/102 off the login screen count as session errors; the rest is shown. */
    @Test
    public void otherCodesAndTheLoginScreenOnlyShowTheError() {
        signInExpired();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).create().get();
        // 2001 is not a session code, so it is only toasted, as the code followed by the message.
        fail(recharge, "2001", "余额不足");
        assertEquals("2001 余额不足", ShadowToast.getTextOfLatestToast());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).create().get();
        // 101 is a session code, but on LoginActivity it is only toasted: the user stays logged in
        // and neither screen starts another activity.
        fail(login, "101", "登录已失效");
        assertEquals("101 登录已失效", ShadowToast.getTextOfLatestToast());
        assertTrue(GameUserManager.INSTANCE.isLogin());
        assertNull(shadowOf(recharge).getNextStartedActivity());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private static void fail(BaseGameActivity activity, String code, String message) {
        // An empty onSuccess is enough because only the error path is exercised.
        new GameRequestCallback(activity) {
            public void onSuccess(Request request, Response response) {
            }
        }.onApiError(null, new ApiException(new GameCenterApiError(code, message)));
        // Idling the main looper runs the toast and any activity start that the callback posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
