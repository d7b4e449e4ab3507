/*
 * Checks the amount rule and the Alipay path of RechargeActivity. Amount 0 shows the err_amount
 * toast and keeps the screen open. Amount 30 with a paid PayTask finishes with RESULT_OK, and the
 * page receives rechargeFinish.
 */
package com.pingan.gamecenter.activity;

import static com.pingan.gamecenter.activity.PayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Test
    public void rechargesOnlyAPositiveAmountThroughAlipay() throws Exception {
        signIn();
        Activity page = host();
        bridge(page).recharge();
        final RechargeActivity recharge = started(page, RechargeActivity.class);
        // The amount field is located by its initial text 20.
        EditText amount = (EditText) text(recharge, "20");
        String button = StringResolver.getText(StringId.recharge_by_alipay);

        amount.setText("0");
        // tap idles the main looper after the click, so the toast is already shown when it is
        // read.
        tap(recharge, button);
        assertEquals(StringResolver.getText(StringId.err_amount), ShadowToast.getTextOfLatestToast());
        assertFalse(recharge.isFinishing());

        amount.setText("30");
        // This is armed before the tap so the payment it starts reports paid.
        PayTask.setNextPaid(true);
        tap(recharge, button);
        await(recharge::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
        assertTrue(pageCallback(page, recharge).contains("PAG_CALLBACK_rechargeFinish"));
    }
}
