/*
 * Walks one package through each state that getGameStatus reports, stacking the conditions so that
 * each step checks the newest one overrides those already present. The bridge's JSON answer is
 * parsed with Gson and its status, progress and versionCode fields are read; version 2 is passed
 * on every call. The SessionCache tag and value are removed at the end, since
 * SessionCache.getInstance hands out one shared cache.
 */
package com.pingan.gamecenter.js;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Environment;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pingan.ddt.activity.MainActivity;
import com.pingan.ddt.jiuyao.R;
import com.pingan.gamecenter.manager.GamePackageManager;
import com.pingan.gamecenter.manager.SessionCache;
import com.pingan.gamecenter.service.GameDownLoadService;
import com.pingan.gamecenter.view.GameHallView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import stub.backend.BackendServer;

/**
 * getGameStatus: installed, else downloading, waiting, downloaded or not downloaded, in that order.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStatusStatesTest {

    private static final String GAME = "com.example.states";

    private static JsonObject status(GameCenterJavaScriptInterface bridge) {
        return new Gson().fromJson(bridge.getGameStatus(GAME, 2), JsonObject.class);
    }

    @Test
    public void statesInOrder() throws Exception {
        BackendServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        WebView page = (WebView) ((GameHallView) controller.get().findViewById(R.id.webView)).getChildAt(0);
        GameCenterJavaScriptInterface bridge =
                (GameCenterJavaScriptInterface) shadowOf(page).getJavascriptInterface("PAG_NATIVE");

        // With nothing on disk, nothing in the cache and nothing installed, the status is
        // STATUS_NON.
        assertEquals(GameStatus.STATUS_NON, status(bridge).get("status").getAsInt());

        // The path is the download directory string joined to the file name with no separator
        // added, so the directory string must end with one.
        File apk = new File(GameDownLoadService.getDownloadDir()
                + GamePackageManager.INSTANCE.getDownloadGameFileName(GAME, 2));
        apk.getParentFile().mkdirs();
        // An empty file is enough, because only its presence moves the status to downloaded.
        apk.createNewFile();
        assertEquals(GameStatus.STATUS_DOWNLOADED, status(bridge).get("status").getAsInt());

        // A tag in SessionCache outranks the file on disk and reads as waiting.
        SessionCache.getInstance().addTag(GAME);
        assertEquals(GameStatus.STATUS_WAITING, status(bridge).get("status").getAsInt());

        // A value of 40 for the package outranks the tag as downloading, and the same 40 is
        // reported as progress.
        SessionCache.getInstance().putValue(GAME, 40);
        assertEquals(GameStatus.STATUS_DOWNLOADING, status(bridge).get("status").getAsInt());
        assertEquals(40, status(bridge).get("progress").getAsInt());

        PackageInfo installed = new PackageInfo();
        installed.packageName = GAME;
        installed.versionCode = 5;
        // An installed package outranks every earlier state, and its versionCode 5 is reported.
        shadowOf(controller.get().getPackageManager()).installPackage(installed);
        JsonObject status = status(bridge);
        assertEquals(GameStatus.STATUS_INSTALLED, status.get("status").getAsInt());
        assertEquals(5, status.get("versionCode").getAsInt());

        SessionCache.getInstance().removeValue(GAME);
        SessionCache.getInstance().removeTag(GAME);
        controller.destroy();
    }
}
