/*
 * Covers user persistence through GameUserManager and SharedPreferencesManager. A GameUser parsed
 * from JSON is logged in and stored under GAME_USER, its icon map is updated and then cleared, and
 * logout removes the stored string. A string saved with saveObject is read back unchanged by
 * getObject. The last test enables login logging, signs in through PayTestSupport, and waits for
 * LOGLOGIN_ID to be stored, turning logging off in finally so later tests run without it.
 */
package com.pingan.gamecenter.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pingan.gamecenter.activity.PayTestSupport;
import com.pingan.gamecenter.data.GameUser;
import com.pingan.jkframe.json.GsonProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GameUserManagerTest {

    @Test
    public void loginIsStoredAndLogoutRemovesIt() {
        // The JSON key iconList is what fills the map that getIcons returns, as the assertion on
        // "small" below shows.
        GameUser user = new GsonProvider().getGson().fromJson("{\"token\":\"t100\",\"name\":\"138****0000\","
                + "\"parterUserName\":\"13800000000\",\"mobile\":\"13800000000\",\"iconList\":{\"small\":\"a.png\"}}",
                GameUser.class);
        GameUserManager.INSTANCE.login(user);
        assertTrue(GameUserManager.INSTANCE.isLogin());
        GameUser stored = SharedPreferencesManager.INSTANCE.getObject(
                SharedPreferencesManager.SharedPreferencesObject.GAME_USER, GameUser.class);
        assertEquals("t100", stored.getToken());
        assertEquals("a.png", stored.getIcons().get("small"));

        // The update is checked in storage, not only in memory: the saved object must hold the big
        // entry.
        GameUserManager.INSTANCE.updateUserIconList(Collections.singletonMap("big", "b.png"));
        assertEquals("b.png", SharedPreferencesManager.INSTANCE.getObject(
                SharedPreferencesManager.SharedPreferencesObject.GAME_USER, GameUser.class).getIcons().get("big"));
        GameUserManager.INSTANCE.clearUserIcon();
        // Clearing leaves getIcons null rather than an empty map.
        assertNull(GameUserManager.INSTANCE.getUser().getIcons());

        GameUserManager.INSTANCE.logout();
        assertFalse(GameUserManager.INSTANCE.isLogin());
        assertNull(SharedPreferencesManager.INSTANCE.getString(SharedPreferencesManager.SharedPreferencesObject.GAME_USER));
    }

    @Test
    public void stringValuesAreReadAsSaved() {
        SharedPreferencesManager.INSTANCE.saveObject(SharedPreferencesManager.SharedPreferencesObject.USER_TOKEN,
                "a b=c,d");
        assertEquals("a b=c,d", SharedPreferencesManager.INSTANCE.getObject(
                SharedPreferencesManager.SharedPreferencesObject.USER_TOKEN, String.class));
    }

    /** With login logging on (an SDK host that gives a channel), a first login is logged for that user. */
    @Test
    public void loginIsLoggedForTheNewUser() throws Exception {
        // Logging out first makes the sign-in below a first login.
        GameUserManager.INSTANCE.logout();
        LoginLogManager.setLoginLogEnabled(true);
        try {
            PayTestSupport.signIn();
            // The log id is written asynchronously, so the test polls until LOGLOGIN_ID is
            // non-null.
            PayTestSupport.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return SharedPreferencesManager.INSTANCE.getString(
                            SharedPreferencesManager.SharedPreferencesObject.LOGLOGIN_ID) != null;
                }
            });
        } finally {
            LoginLogManager.setLoginLogEnabled(false);
        }
    }
}
