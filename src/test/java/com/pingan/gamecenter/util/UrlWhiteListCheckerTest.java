package com.pingan.gamecenter.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.pingan.gamecenter.GameCenterSdk;
import com.pingan.gamecenter.data.WhiteList;
import com.pingan.gamecenter.manager.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The white-list rule: a host matches exactly, as a sub-domain, or by a ".suffix" entry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlWhiteListCheckerTest {

    @Before
    public void setUp() {
        // Initialises the SDK with the application, so the white list can be saved to and read
        // from preferences.
        GameCenterSdk.initSdk(RuntimeEnvironment.getApplication());
    }

    private static void serverSent(String json) {
        SharedPreferencesManager.INSTANCE.saveObject(SharedPreferencesManager.SharedPreferencesObject.WHITE_LIST,
                new Gson().fromJson(json, WhiteList.class));
    }

    @Test
    public void hostAndSuffixMatch() {
        // A ".example.com" entry also matches example.com itself, a bare entry like game.org
        // matches its sub-domains, and case is ignored.
        serverSent("{\"host_list\":[\"127.0.0.1\",\".example.com\",\"game.org\"]}");
        assertTrue(UrlWhiteListChecker.isUrlAllowed("http://127.0.0.1:18080/?act=game_ddt"));
        assertTrue(UrlWhiteListChecker.isUrlAllowed("https://m.example.com/a"));
        assertTrue(UrlWhiteListChecker.isUrlAllowed("http://example.com/"));
        assertTrue(UrlWhiteListChecker.isUrlAllowed("http://M.GAME.ORG/"));
        // A suffix matches only at a dot boundary, so badexample.com fails.
        assertFalse(UrlWhiteListChecker.isUrlAllowed("http://badexample.com/"));
        // Matching is on the end of the host; a listed name at the front does not count.
        assertFalse(UrlWhiteListChecker.isUrlAllowed("http://game.org.evil.net/"));
        assertFalse(UrlWhiteListChecker.isUrlAllowed("http://127.0.0.2/"));
        // The braces make this an invalid URI; the check must return false, not throw.
        assertFalse(UrlWhiteListChecker.isUrlAllowed("http://news.example.net/?tag={top}"));
        // A URL with no host, like tel:, is allowed.
        assertTrue(UrlWhiteListChecker.isUrlAllowed("tel:10086"));
    }

    @Test
    public void noListAllowsEverything() {
        // Before any list is saved everything is allowed, and an empty list behaves the same.
        assertTrue(UrlWhiteListChecker.isUrlAllowed("http://any.example.net/"));
        serverSent("{\"host_list\":[]}");
        assertTrue(UrlWhiteListChecker.isUrlAllowed("http://any.example.net/"));
    }
}
