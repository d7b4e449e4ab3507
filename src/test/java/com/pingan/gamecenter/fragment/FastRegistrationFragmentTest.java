/*
 * Signs a new phone number up through the fast-registration fragment against BackendServer. One
 * test uses the SMS code the server sent, and the other uses a wrong code.
 */
package com.pingan.gamecenter.fragment;

import static com.pingan.gamecenter.fragment.LoginTestSupport.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.pingan.gamecenter.NativeLoginActivity;
import com.pingan.gamecenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FastRegistrationFragmentTest {

    @Test
    public void newPhoneSignsUpByOtp() throws Exception {
        NativeLoginActivity activity = startLogin(false);
        String phone = newPhone();
        Fragment fragment = current(activity);
        sendOtp(fragment, phone);
        type(fragment, R.id.edit_verification, server.smsCodeSentTo(phone));
        click(fragment, R.id.btn_confirm);
        // A completed sign-up returns an ssoKey that starts with sso.
        assertTrue(ssoKeyOf(activity).startsWith("sso"));
    }

    @Test
    public void wrongOtpMarksTheCodeField() throws Exception {
        NativeLoginActivity activity = startLogin(false);
        String phone = newPhone();
        final Fragment fragment = current(activity);
        sendOtp(fragment, phone);
        // The code chosen always differs from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        type(fragment, R.id.edit_verification, "000000".equals(server.smsCodeSentTo(phone)) ? "111111" : "000000");
        click(fragment, R.id.btn_confirm);
        // The error tip appears only after the server's reply, so it is awaited rather than
        // checked at once.
        await(() -> errorShown(fragment, R.id.edit_verification));
        assertFalse(activity.isFinishing());
    }
}
