/*
 * Exercises voice input through the game page. The page's JavaScript bridge starts and ends a
 * recognition session, and the test reads the URL last loaded into the WebView to see which msc
 * callback the page got. The recogniser is primed with a canned result for the first session only,
 * so the second must report an error. Every broadcast whose action starts with msc must name the
 * app's own package. parseText is also checked on its own.
 */
package com.pingan.ddt.speech;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.iflytek.cloud.SpeechRecognizer;
import com.pingan.ddt.activity.MainActivity;
import com.pingan.ddt.jiuyao.R;
import com.pingan.gamecenter.js.GameCenterJavaScriptInterface;
import com.pingan.gamecenter.view.GameHallView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.backend.BackendServer;

/** Voice input from the page's voiceStart/voiceEnd back to its msc* callbacks, and result parsing. */
@RunWith(RobolectricTestRunner.class)
public class SpeechHelperTest {

    /**
     * Two words: the first has candidates 打开 and 大开, the second only 斗地主; taking the first of each
     * gives 打开斗地主.
     */
    private static final String RESULT = "{\"sn\":1,\"ls\":true,\"bg\":0,\"ed\":0,\"ws\":["
            + "{\"bg\":0,\"cw\":[{\"sc\":0,\"w\":\"打开\"},{\"sc\":0,\"w\":\"大开\"}]},"
            + "{\"bg\":0,\"cw\":[{\"sc\":0,\"w\":\"斗地主\"}]}]}";

    @Test
    public void voiceInputCallsThePageBack() {
        BackendServer.start();
        // setup() brings MainActivity up so its game hall WebView and bridge exist.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        GameHallView hall = controller.get().findViewById(R.id.webView);
        WebView page = (WebView) hall.getChildAt(0);
        // Calling the bridge's methods directly plays the page's own voiceStart and voiceEnd
        // calls.
        GameCenterJavaScriptInterface js =
                (GameCenterJavaScriptInterface) shadowOf(page).getJavascriptInterface("PAG_NATIVE");

        SpeechRecognizer.setNextResult(RESULT);
        js.voiceStart();
        // Idling runs the posted script load, so the last loaded URL reflects the callback.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("mscBegin("));
        js.voiceEnd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("mscResult(\"打开斗地主\")"));
        // a session with nothing recognised ends in mscError
        js.voiceStart();
        js.voiceEnd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("mscError(\"您好像没有说话哦"));
        // the session's broadcasts, the recognised text among them, reach this app only
        for (Intent sent : shadowOf(controller.get().getApplication()).getBroadcastIntents()) {
            if (String.valueOf(sent.getAction()).startsWith("msc")) {
                assertEquals(controller.get().getPackageName(), sent.getPackage());
            }
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void parseTextTakesTheFirstCandidateOfEachWord() {
        assertEquals("打开斗地主", ResultParser.parseText(RESULT));
        // Input with no ws array yields an empty string.
        assertEquals("", ResultParser.parseText("{\"sn\":2}"));
    }
}
