/*
 * Checks that repeated refused password logins reveal the image code row on TXZLoginFragment,
 * which is opened from the footer's password-login item for an account created beforehand.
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TXZLoginFragmentTest {

    /**
     * The password goes out RSA-encrypted; the key's asset name is hidden, so the app sends "" and
     * the server refuses it. After pwdErrorValidCount refusals the image code row appears.
     */
    @Test
    public void refusedPasswordLoginsBringUpImageCode() throws Exception {
        String phone = registerAccount();
        NativeLoginActivity activity = startLogin(false);
        clickFooter(current(activity), activity.getString(R.string.login_footer_item_name_pass));
        final Fragment fragment = current(activity);
        assertTrue(fragment instanceof TXZLoginFragment);
        type(fragment, R.id.edit_phone, phone);
        type(fragment, R.id.edit_password, "abc123");
        // Three refusals are sent, and the field is asserted hidden before each one, so the row
        // may appear only after the third answer.
        for (int i = 0; i < 3; i++) {
            assertFalse(visible(fragment, R.id.edit_identifier));
            // Clearing the last toast lets the wait below tell this click's answer apart from the
            // previous one.
            ShadowToast.reset();
            click(fragment, R.id.btn_confirm);
            await(() -> ShadowToast.getTextOfLatestToast() != null);
        }
        assertTrue(visible(fragment, R.id.edit_identifier));
        assertTrue(visible(fragment, R.id.img_identifier));
        // Refusals keep the user on the login screen instead of closing it.
        assertFalse(activity.isFinishing());
    }
}
