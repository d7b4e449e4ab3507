/*
 * Exercises SMS sign-up opened from the title bar's right button. A phone is sent an OTP, a
 * password and the code the backend recorded for that phone are typed, and confirm is clicked. A
 * fresh phone ends with an sso key on the activity. A phone already created through
 * registerAccount ends with a toast, with the activity still open and the same fragment on screen.
 */
package com.pingan.gamecenter.fragment;

import static com.pingan.gamecenter.fragment.LoginTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.pingan.gamecenter.NativeLoginActivity;
import com.pingan.gamecenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SMSRegistrationFragmentTest {

    /** Opened from the title bar's right button, as the screen offers it. */
    private Fragment open(NativeLoginActivity activity) {
        activity.findViewById(R.id.btn_right).performClick();
        Fragment fragment = current(activity);
        assertTrue(fragment instanceof SMSRegistrationFragment);
        return fragment;
    }

    /**
     * sendOtp must come first so that server.smsCodeSentTo(phone) has a code to return for this
     * phone.
     */
    private void register(Fragment fragment, String phone) throws Exception {
        sendOtp(fragment, phone);
        type(fragment, R.id.edit_password, "abc123");
        type(fragment, R.id.edit_verification, server.smsCodeSentTo(phone));
        click(fragment, R.id.btn_confirm);
    }

    @Test
    public void registersPhoneWithPassword() throws Exception {
        NativeLoginActivity activity = startLogin(false);
        register(open(activity), newPhone());
        assertTrue(ssoKeyOf(activity).startsWith("sso"));
    }

    /** The focus-loss check sends the phone RSA-encrypted; with the key's asset name hidden it sends "". */
    @Test
    public void existingPhoneIsRefusedBySignUp() throws Exception {
        String phone = registerAccount();
        NativeLoginActivity activity = startLogin(false);
        register(open(activity), phone);
        // The refusal arrives asynchronously, so the test waits for the toast text instead of
        // reading it right after the click.
        await(() -> "该手机号已注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // Comparing classes exactly makes sure the refusal neither closed the screen nor moved to
        // another fragment, including a subclass.
        assertEquals(SMSRegistrationFragment.class, current(activity).getClass());
    }
}
