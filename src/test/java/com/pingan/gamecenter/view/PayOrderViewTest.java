package com.pingan.gamecenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.google.gson.Gson;
import com.pingan.gamecenter.activity.PayTestSupport;
import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.data.OrderInfo;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.request.GamePayInfoResponse;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayOrderViewTest {

    /** Coupon, points and balance must together cover the amount due unless Alipay pays it. */
    @Test
    public void submitsOnlyWhenTheTickedSourcesCoverTheAmount() {
        GameUserManager.INSTANCE.login(new Gson().fromJson("{\"token\":\"t\"}", GameUser.class));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Long> submitted = new ArrayList<Long>();
        PayOrderView view = new PayOrderView(activity, new OrderInfo("k", "道具", 3000, "G1"),
                new PayOrderView.PaySubmitListener() {
                    public void submitPayment(boolean points, boolean balance, boolean alipay, long couponId) {
                        submitted.add(couponId);
                    }
                });
        activity.setContentView(view);
        // 30 is due. Coupon 10 plus points 15 is 25, short by 5; ticking balance (5) makes exactly
        // 30.
        view.bindResponse(new Gson().fromJson("{\"body\":{\"tdAmount\":30,\"pointAmount\":15,\"availAmount\":5,"
                + "\"couponList\":[{\"id\":7,\"amount\":10,\"title\":\"10元券\"}]}}", GamePayInfoResponse.class));
        shadowOf(Looper.getMainLooper()).idle();

        // With balance unticked the sources fall short, so err_sum is shown and nothing is
        // submitted.
        PayTestSupport.tap(activity, StringResolver.getText(StringId.pay_sure));
        assertEquals(StringResolver.getText(StringId.err_sum), shownMessage());

        PayTestSupport.tap(activity, StringResolver.getText(StringId.pay_balance));
        PayTestSupport.tap(activity, StringResolver.getText(StringId.pay_sure));
        assertEquals(1, submitted.size());
        // The submitted coupon id is the selected coupon's id, 7.
        assertEquals(7L, (long) submitted.get(0));

        // refreshed with no coupon left: points and balance cover 1.36 exactly, and no coupon is sent
        view.bindResponse(new Gson().fromJson("{\"body\":{\"tdAmount\":1.36,\"pointAmount\":1,\"availAmount\":0.36,"
                + "\"couponList\":[]}}", GamePayInfoResponse.class));
        // 1 plus 0.36 covers 1.36 exactly, so any rounding error in the sum would refuse it.
        PayTestSupport.tap(activity, StringResolver.getText(StringId.pay_sure));
        assertEquals(2, submitted.size());
        // A coupon id of 0 means no coupon.
        assertEquals(0L, (long) submitted.get(1));
    }

    private static String shownMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        // The reset stops the next read from seeing this dialog again.
        ShadowDialog.reset();
        return message;
    }
}
