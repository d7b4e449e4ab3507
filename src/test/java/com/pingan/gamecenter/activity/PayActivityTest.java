/*
 * Covers PayActivity as opened by the bridge's pay call in three cases: a signed-in user paying
 * through Alipay, a logged-out user sent to LoginActivity first, and an Alipay payment left
 * unpaid. The tests check the order BackendServer recorded, the latest toast, or the intents the
 * screen started. pageCallback hands the result back to the host page.
 */
package com.pingan.gamecenter.activity;

import static com.pingan.gamecenter.activity.PayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Test
    public void paysAnOrderThroughAlipayFromThePage() throws Exception {
        signIn();
        Activity page = host();
        bridge(page).pay("G100", 500, "道具");
        final PayActivity pay = started(page, PayActivity.class);
        // The 500 passed to pay shows as 5.00, so the amount travels in hundredths of a yuan.
        await(() -> text(pay, "5.00 1挺豆=1元") != null);
        assertNotNull(text(pay, "道具"));

        tap(pay, StringResolver.getText(StringId.pay_alipay));
        // This is armed after choosing the method but before confirming, so the PayTask run
        // started by the confirm tap reports paid.
        PayTask.setNextPaid(true);
        tap(pay, StringResolver.getText(StringId.pay_sure));
        await(pay::isFinishing);
        // The server recorded the page's order id G100 as the order reference.
        assertEquals("G100", server.lastOrder().get("ref"));

        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        ResultActivity done = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        assertNotNull(text(done, StringResolver.getText(StringId.result_success_pay)));
        // After receiving the result, the hall runs the page's payFinish callback in its web view.
        assertTrue(pageCallback(page, pay).contains("PAG_CALLBACK_payFinish"));
    }

    @Test
    public void loggedOutPayOpensTheLoginScreenFirst() {
        Activity page = host();
        GameUserManager.INSTANCE.logout();
        bridge(page).pay("G102", 500, "道具");
        PayActivity pay = started(page, PayActivity.class);
        // With no user signed in, the first activity the pay screen starts is LoginActivity.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpaidAlipayLeavesTheOrderOpen() throws Exception {
        signIn();
        Activity page = host();
        bridge(page).pay("G101", 500, "道具");
        final PayActivity pay = started(page, PayActivity.class);
        await(() -> text(pay, "5.00 1挺豆=1元") != null);

        tap(pay, StringResolver.getText(StringId.pay_alipay));
        // setNextPaid is not called here, so the payment comes back unpaid and the screen toasts
        // code 6001.
        tap(pay, StringResolver.getText(StringId.pay_sure));
        await(() -> "用户中途取消(6001)".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(pay.isFinishing());
        // No ResultActivity is started and the screen stays open, so the order remains payable.
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}
