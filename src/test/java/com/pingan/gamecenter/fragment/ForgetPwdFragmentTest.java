/*
 * Registers an account, then walks the password-reset fragments from the passport login page. It
 * types the phone, then the image and SMS codes, then a new password. Each step waits for the next
 * fragment to replace the current one.
 */
package com.pingan.gamecenter.fragment;

import static com.pingan.gamecenter.fragment.LoginTestSupport.*;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.pingan.gamecenter.NativeLoginActivity;
import com.pingan.gamecenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdFragmentTest {

    /**
     * Passport login -> forgot password: account, image + SMS code, new password. The new password
     * is RSA-encrypted with the key whose asset name is hidden, so step 3 stops on its own failure toast.
     */
    @Test
    public void resetRunsToNewPasswordStep() throws Exception {
        final String phone = registerAccount();
        final NativeLoginActivity activity = startLogin(false);
        // The footer list is filled from the server, so clickFooter waits for it before tapping
        // the pass-login channel.
        clickFooter(current(activity), activity.getString(R.string.login_footer_item_name_pass));
        click(current(activity), R.id.img_forget);

        Fragment step1 = current(activity);
        assertTrue(step1 instanceof ForgetPwdFragment1);
        type(step1, R.id.edit_phone, phone);
        click(step1, R.id.btn_next);
        await(() -> current(activity) instanceof ForgetPwdFragment2);

        Fragment step2 = current(activity);
        assertTrue(((TextView) step2.getView().findViewById(R.id.tv_phone)).getText().toString()
                .contains(phone.substring(7)));
        type(step2, R.id.edit_identifier, imageCode(step2));
        click(step2, R.id.btn_verification);
        // The SMS code is read from the server only once it has recorded one for this phone.
        await(() -> server.smsCodeSentTo(phone) != null);
        type(step2, R.id.edit_verification, server.smsCodeSentTo(phone));
        click(step2, R.id.btn_next);
        await(() -> current(activity) instanceof ForgetPwdFragment3);

        Fragment step3 = current(activity);
        type(step3, R.id.edit_password, "abc123");
        click(step3, R.id.btn_confirm);
        await(() -> "重置密码失败".equals(ShadowToast.getTextOfLatestToast()));
        // The reset failure leaves the user on step three.
        assertTrue(current(activity) instanceof ForgetPwdFragment3);
    }
}
