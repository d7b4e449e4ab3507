/*
 * Runs the exchange flow for a freshly registered account. The bridge's exchange call opens
 * ExchangeActivity, which loads its info from BackendServer. The amount field then drives the
 * displayed coin count, and the server's refusal shows as a toast and as a ResultActivity failure
 * page.
 */
package com.pingan.gamecenter.activity;

import static com.pingan.gamecenter.activity.PayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {

    @Test
    public void exchangeShowsInfoRecomputesTheFeeAndReportsTheServerAnswer() throws Exception {
        signIn();
        Activity page = host();
        bridge(page).exchange("P9");
        final ExchangeActivity exchange = started(page, ExchangeActivity.class);
        // The info reply arrives on a request thread, and the label 金币 appearing means it has been
        // bound to the screen.
        await(() -> text(exchange, "金币") != null);
        assertTrue(shows(exchange, "5,000个游戏币"));

        ((EditText) text(exchange, "5000")).setText("300");
        assertTrue(shows(exchange, "300个游戏币"));

        // a new account holds no game coins, so the server refuses
        tap(exchange, StringResolver.getText(StringId.exchange_sure));
        await(() -> "2001 余额不足".equals(ShadowToast.getTextOfLatestToast()));
        Intent result = shadowOf(exchange).getNextStartedActivity();
        ResultActivity done = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        assertTrue(shows(done, StringResolver.getText(StringId.result_fail_exchange)));
        // Result code 0 is RESULT_CANCELED, so a failed exchange reports no success to its caller.
        assertEquals(0, shadowOf(exchange).getResultCode());
    }
}
