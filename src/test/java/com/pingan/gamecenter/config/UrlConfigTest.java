package com.pingan.gamecenter.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pingan.gamecenter.GameCenterSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Track id and key from a start URL without "app_track_u": the user id and package name lose only
 * their dots, dashes and underscores.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlConfigTest {

    @Test
    public void trackIdKeepsDigitsAndLetters() {
        // initSdk must run before setUserId and UrlConfig.init, which read the SDK state.
        GameCenterSdk.initSdk(RuntimeEnvironment.getApplication());
        GameCenterSdk.setUserId("Jy_Hall2");
        UrlConfig.init(false, "http://127.0.0.1:18080/?act=game_ddt&st=home");
        // Worked example: "Jy_Hall2" becomes "jyhall2", and act "game_ddt" adds "ddt", giving
        // "jyhall2ddt". The key ends with "_" plus the same "jyhall2".
        assertEquals("jyhall2ddt", UrlConfig.getInstance().getTrackId());
        assertEquals("compinganddtjiuyao_jyhall2", UrlConfig.getInstance().getTrackKey());
    }
}
