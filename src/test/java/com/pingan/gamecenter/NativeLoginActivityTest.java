/*
 * Checks which first screen NativeLoginActivity shows for the userUpgrade extra, and how its
 * title-bar buttons switch fragments or close the activity. LoginTestSupport starts the activity
 * and reads the fragment held in R.id.content. Without the extra, fast registration opens; with
 * it, the upgrade-account fragment opens.
 */
package com.pingan.gamecenter;

import static com.pingan.gamecenter.fragment.LoginTestSupport.current;
import static com.pingan.gamecenter.fragment.LoginTestSupport.startLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.pingan.gamecenter.fragment.FastRegistrationFragment;
import com.pingan.gamecenter.fragment.SMSRegistrationFragment;
import com.pingan.gamecenter.fragment.UpgradeAccountFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeLoginActivityTest {

    @Test
    public void opensFastRegistrationAndTitleButtonOpensSmsRegistration() throws Exception {
        NativeLoginActivity activity = startLogin(false);
        assertTrue(current(activity) instanceof FastRegistrationFragment);
        assertEquals(activity.getString(R.string.login_title_fast_registration),
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Visibility is read on the parent of loading_anim, so the whole loading container must be
        // GONE once the first fragment is up.
        assertEquals(View.GONE, ((View) activity.findViewById(R.id.loading_anim).getParent()).getVisibility());

        // current() idles the main looper before it reads the fragment, so the transaction this
        // click commits is applied before the instanceof check.
        activity.findViewById(R.id.btn_right).performClick();
        assertTrue(current(activity) instanceof SMSRegistrationFragment);
        activity.findViewById(R.id.btn_left).performClick();
        assertTrue(current(activity) instanceof FastRegistrationFragment);
    }

    @Test
    public void userUpgradeExtraOpensUpgradeAccount() throws Exception {
        NativeLoginActivity activity = startLogin(true);
        assertTrue(current(activity) instanceof UpgradeAccountFragment);
        // In the upgrade flow the right title text closes the activity instead of switching to
        // another fragment.
        activity.findViewById(R.id.tv_right).performClick();
        assertTrue(activity.isFinishing());
    }
}
