/*
 * Follows SmsPaySendActivity from the bridge's smsPay call. The screen states which phone sends
 * which code to which number. A confirmation dialog then opens the SMS app with the address and
 * body filled in. The finish button closes both the send screen and an open RechargeActivity.
 */
package com.pingan.gamecenter.activity;

import static com.pingan.gamecenter.activity.PayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.pingan.gamecenter.GameBroadcasts;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SmsPaySendActivityTest {

    @Test
    public void opensTheSmsAppAndClosesTheRechargeScreensWhenDone() throws Exception {
        signIn();
        Activity page = host();
        // The second argument joins the SMS body and the target number with a bar: DDT1 becomes
        // sms_body and 10658000 becomes the address.
        bridge(page).smsPay("13512345678", "DDT1|10658000", 1000, 0.5);
        SmsPaySendActivity send = started(page, SmsPaySendActivity.class);
        assertTrue(shows(send, "用手机13512345678 发送DDT1到10658000收取费用"));
        assertTrue(shows(send, "中国移动通信账户支付"));

        tap(send, StringResolver.getText(StringId.send_sms));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper runs any work the positive button queued before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent sms = shadowOf(send).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("10658000", sms.getStringExtra("address"));
        assertEquals("DDT1", sms.getStringExtra("sms_body"));

        // This RechargeActivity is built before the finish tap and must close too, so finishing
        // has to reach screens other than the send screen itself.
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        tap(send, StringResolver.getText(StringId.sms_pay_finished));
        assertTrue(send.isFinishing());
        assertTrue(recharge.isFinishing());
    }
}
