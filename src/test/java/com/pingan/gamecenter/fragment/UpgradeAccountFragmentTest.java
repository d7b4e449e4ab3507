/*
 * Tests the account upgrade screen that startLogin(true) shows first. Focus loss is simulated by
 * calling a field's focus listener directly, and that is what triggers the backend checks: leaving
 * the image code field verifies the code, and leaving the phone field with a registered number
 * shows VisitorUpgradeDialog. Each upgrade then follows the SMS path of sending an OTP, typing the
 * code recorded for the phone and confirming, and it is expected to leave an sso key on the
 * activity.
 */
package com.pingan.gamecenter.fragment;

import static com.pingan.gamecenter.fragment.LoginTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.pingan.gamecenter.NativeLoginActivity;
import com.pingan.gamecenter.R;
import com.pingan.gamecenter.imageloader.VolleyRequestManager;
import com.pingan.gamecenter.view.VisitorUpgradeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class UpgradeAccountFragmentTest {

    @Test
    public void visitorUpgradesToNewPhone() throws Exception {
        NativeLoginActivity activity = startLogin(true);
        Fragment fragment = current(activity);
        String phone = newPhone();
        // leaving the image code field checks the code, and asking for the SMS code then sends it again
        type(fragment, R.id.edit_identifier, imageCode(fragment));
        // The request queue is a private field of VolleyRequestManager, so reflection reads it in
        // order to attach a listener that flags any finished request whose URL contains
        // verify_vcode.
        Field queue = VolleyRequestManager.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        // A one-element array lets the lambda set the flag, because captured locals must be
        // effectively final.
        final boolean[] checked = new boolean[1];
        ((RequestQueue) queue.get(VolleyRequestManager.getInstance(activity))).<String>addRequestFinishedListener(
                request -> checked[0] |= request.getUrl().contains("verify_vcode"));
        // edit_identifier is a compound view; the EditText that owns the focus listener is its
        // child et_content.
        EditText code = (EditText) fragment.getView().findViewById(R.id.edit_identifier).findViewById(R.id.et_content);
        // Passing false simulates losing focus without moving focus anywhere in the layout.
        code.getOnFocusChangeListener().onFocusChange(code, false);
        // Waiting for the verify request to finish keeps sendOtp from running before the image
        // code has been checked.
        await(() -> checked[0]);
        sendOtp(fragment, phone);
        type(fragment, R.id.edit_verification, server.smsCodeSentTo(phone));
        click(fragment, R.id.btn_confirm);
        assertTrue(ssoKeyOf(activity).startsWith("sso"));
        // A successful upgrade leaves no error shown on the image code field.
        assertFalse(errorShown(fragment, R.id.edit_identifier));
    }

    /** After a wrong image code, the next code typed is sent with the SMS request even if its field keeps focus. */
    @Test
    public void newImageCodeAfterAWrongOneSendsTheSms() throws Exception {
        Fragment fragment = current(startLogin(true));
        imageCode(fragment);
        // A wrong code: once the focus-loss check answers, the field is emptied, which the await
        // below waits for.
        type(fragment, R.id.edit_identifier, "zzzz");
        final EditText code = (EditText) fragment.getView().findViewById(R.id.edit_identifier).findViewById(R.id.et_content);
        code.getOnFocusChangeListener().onFocusChange(code, false);
        await(() -> code.length() == 0);
        // sendOtp with a new phone must still go through after the failed image code check.
        sendOtp(fragment, newPhone());
    }

    /** Leaving the phone field with a registered phone offers its login; login then signs that account in. */
    @Test
    public void registeredPhoneOffersLogin() throws Exception {
        String phone = registerAccount();
        NativeLoginActivity activity = startLogin(true);
        final Fragment fragment = current(activity);
        type(fragment, R.id.edit_phone, phone);
        EditText phoneInput = (EditText) fragment.getView().findViewById(R.id.edit_phone).findViewById(R.id.et_content);
        phoneInput.getOnFocusChangeListener().onFocusChange(phoneInput, false);
        // Both the dialog type and isShowing are checked, since the latest dialog could be another
        // one or not yet shown.
        await(() -> ShadowDialog.getLatestDialog() instanceof VisitorUpgradeDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_phone)).getText().toString().contains(phone));
        // Choosing login in the dialog switches the confirm button to the pass-registration label,
        // which the next assertion reads.
        dialog.findViewById(R.id.btn_login).performClick();
        Button confirm = (Button) fragment.getView().findViewById(R.id.btn_confirm);
        assertEquals(activity.getString(R.string.login_confirm_pass_registration), confirm.getText().toString());

        sendOtp(fragment, phone);
        type(fragment, R.id.edit_verification, server.smsCodeSentTo(phone));
        click(fragment, R.id.btn_confirm);
        assertTrue(ssoKeyOf(activity).startsWith("sso"));
    }
}
