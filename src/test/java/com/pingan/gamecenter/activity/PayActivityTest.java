package com.pingan.gamecenter.activity;

import static com.pingan.gamecenter.activity.PayTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Test
    public void paysAnOrderFromThePage() throws Exception {
        signIn();
        Activity page = host();
        bridge(page).pay("G100", 500, "道具");
        PayActivity pay = started(page, PayActivity.class);
        await(() -> pay.getWindow().getDecorView().isShown());
    }
}
