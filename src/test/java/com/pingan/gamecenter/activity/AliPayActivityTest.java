/*
 * Drives AliPayActivity as the page's alipay bridge call starts it. A paid top-up finishes with
 * RESULT_OK, and a zero amount finishes at once with RESULT_CANCELED.
 */
package com.pingan.gamecenter.activity;

import static com.pingan.gamecenter.activity.PayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AliPayActivityTest {

    @Test
    public void topsUpThroughAlipayFromThePage() throws Exception {
        Activity page = host();
        // This is set before the bridge call, so the next PayTask run reports the order as paid.
        PayTask.setNextPaid(true);
        bridge(page).alipay(1000, "N100");
        final AliPayActivity pay = started(page, AliPayActivity.class);
        await(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());

        // With amount 0 no payment starts: the screen is already finishing right after setup, so
        // no await is needed.
        bridge(page).alipay(0, "N101");
        AliPayActivity none = started(page, AliPayActivity.class);
        assertTrue(none.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
    }
}
