/*
 * Runs MainActivity under Robolectric against BackendServer and drives channel features through
 * the JavaScript object that the hall WebView exposes as PAG_NATIVE. setUp clears static fields,
 * starts the server, plants an old session cookie, waits until start-up has cleared the cookies
 * for the home URL, then blanks the page so that a later load of home can be detected. The tests
 * cover channel login state, pay outcomes, malformed pay JSON, the SDK float window across the
 * activity lifecycle, the stored installation id, and which activity AlipayHelper holds. tearDown
 * destroys the activity unless a test already did so and set controller to null.
 */
package com.pingan.gamecenter.jiuyao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.pingan.MainLooperWait;
import com.pingan.ddt.activity.MainActivity;
import com.pingan.ddt.jiuyao.R;
import com.pingan.ddt.util.MaDataStore;
import com.pingan.eventbus.EventBusHelper;
import com.pingan.gamecenter.config.UrlConfig;
import com.pingan.gamecenter.js.GameCenterJavaScriptInterface;
import com.pingan.gamecenter.view.GameHallView;
import com.quavizo.sdk.pay.order.AlipayHelper;
import com.quavizo.sdk.ui.FloatWindowManager;
import com.quavizo.sdk.utils.DeviceIdUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stub.backend.BackendServer;

/** Channel login, pay and lifecycle, from MainActivity and its JS bridge, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class JiuYaoChannelManagerTest {

    private ActivityController<MainActivity> controller;
    private WebView page;
    private GameCenterJavaScriptInterface js;
    private String home;

    @Before
    public void setUp() throws Exception {
        // process-wide singletons from earlier tests hold an older application's preferences
        reset(PreferenceStore.class, "instance");
        reset(MaDataStore.class, "instance");
        // loginResultInfo is a static field, so nulling it keeps a login from an earlier test from
        // making channelIsLogined start at "1".
        reset(JiuYaoChannelManager.class, "loginResultInfo");
        reset(FloatWindowManager.class, "instance");
        BackendServer.start();
        // Overlay drawing is allowed so the SDK's float window can be added to the window manager.
        ShadowSettings.setCanDrawOverlays(true);
        // The planted ddt_sid cookie lets the wait below prove that the start-up logout really
        // cleared cookies.
        CookieManager.getInstance().setCookie(BackendServer.HOST, "ddt_sid=old");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        GameHallView hall = controller.get().findViewById(R.id.webView);
        page = (WebView) hall.getChildAt(0);
        // The bridge is taken from the interfaces registered on the WebView under PAG_NATIVE, so
        // the tests call it as page script would.
        js = (GameCenterJavaScriptInterface) shadowOf(page).getJavascriptInterface("PAG_NATIVE");
        home = UrlConfig.getInstance().getUrl();
        // the server logout left pending by application start clears the cookies
        await(() -> CookieManager.getInstance().getCookie(home) == null);
        // After about:blank, getLastLoadedUrl equals home only if the app reloads home later.
        page.loadUrl("about:blank");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The full pause, stop, destroy sequence detaches the float window. A test that
            // already destroyed the activity leaves controller null to skip this.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void channelLoginSignsInWithServerAndReloadsHome() throws Exception {
        assertEquals("0", js.channelIsLogined());
        js.channelLogin();
        // Login is asynchronous; a non-empty sid in the maData preferences marks the finished
        // server sign-in.
        await(() -> !sid().isEmpty());
        await(() -> home.equals(shadowOf(page).getLastLoadedUrl()));
        assertEquals("1", js.channelIsLogined());
        assertTrue(js.getChannelAccount().contains("\"uid\""));
        // The account JSON returned by the bridge is exactly the string persisted under
        // lgResultInfoStr.
        assertEquals(js.getChannelAccount(), prefs().getString("lgResultInfoStr", null));
        assertTrue(CookieManager.getInstance().getCookie(home).contains("ddt_sid="));
    }

    @Test
    public void paidChannelPayReloadsHome() throws Exception {
        js.channelLogin();
        await(() -> home.equals(shadowOf(page).getLastLoadedUrl()));
        // Blanked again after login, so the next load of home can only come from the payment.
        page.loadUrl("about:blank");
        // Set before channelPay so that this payment ends as paid.
        PayTask.setNextPaid(true);
        js.channelPay("{\"amount\":6,\"gameId\":\"doudizhu\",\"gameOrderId\":\"g1\",\"tradeName\":\"60金币\"}");
        await(() -> home.equals(shadowOf(page).getLastLoadedUrl()));
    }

    @Test
    public void payWithLostSessionLogsInAgain() throws Exception {
        // no channel session yet: payCreate answers "0004"
        js.channelPay("{\"amount\":6,\"gameId\":\"doudizhu\",\"gameOrderId\":\"g2\",\"tradeName\":\"60金币\"}");
        await(() -> !sid().isEmpty());
        assertEquals("1", js.channelIsLogined());
    }

    @Test
    public void badPayJsonIsDroppedByChannelPay() {
        FailureWatcher watcher = new FailureWatcher();
        EventBusHelper.registerSafely(watcher);
        js.channelPay("not json");
        // amount holds a non-numeric string here, unlike the number 6 in the valid orders above.
        js.channelPay("{\"amount\":\"六元\",\"gameId\":\"doudizhu\",\"gameOrderId\":\"g3\",\"tradeName\":\"60金币\"}");
        // Idling runs anything channelPay posted to the main thread, so any subscriber failure
        // reaches the watcher before it is unregistered.
        shadowOf(Looper.getMainLooper()).idle();
        EventBusHelper.unregisterSafely(watcher);
        // An empty list means no subscriber threw; the page staying at about:blank means neither
        // call reloaded home.
        assertEquals("[]", watcher.failures.toString());
        assertEquals("about:blank", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void floatWindowFollowsMainActivityAndReLoginSignsOut() throws Exception {
        js.channelLogin();
        await(() -> "1".equals(js.channelIsLogined()));
        TextView floatView = floatView();
        assertEquals(View.VISIBLE, floatView.getVisibility());
        // Moving to the background hides the float view, and restart then resume shows it again.
        controller.pause().stop();
        assertEquals(View.GONE, floatView.getVisibility());
        controller.restart().resume();
        assertEquals(View.VISIBLE, floatView.getVisibility());
        // switching account in the SDK's float window asks the app to sign in again
        floatView.performClick();
        // The sign-out is already visible right after the click, while the reload of home follows
        // asynchronously.
        assertEquals("0", js.channelIsLogined());
        await(() -> home.equals(shadowOf(page).getLastLoadedUrl()));
        controller.pause().stop().destroy();
        // No parent after destroy means the view was removed from the window; controller is nulled
        // so tearDown does not destroy it twice.
        assertNull(floatView.getParent());
        controller = null;
    }

    @Test
    public void installationIdIsTheStoredOne() throws Exception {
        String id = DeviceIdUtils.getInstallationId(controller.get());
        File stored = new File(controller.get().getFilesDir(), "INSTALLATION");
        // The id must equal the raw content of the INSTALLATION file in filesDir, read with the
        // default charset.
        assertEquals(new String(Files.readAllBytes(stored.toPath())), id);
    }

    @Test
    public void alipayHelperPaysForTheActivityThatAsks() throws Exception {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        // The helper is first obtained for another activity that is then destroyed. Asking again
        // with MainActivity must rebind the private activity field, which is compared by identity.
        AlipayHelper.getInstance(first.get());
        first.pause().stop().destroy();
        AlipayHelper helper = AlipayHelper.getInstance(controller.get());
        Field activity = AlipayHelper.class.getDeclaredField("activity");
        activity.setAccessible(true);
        assertSame(controller.get(), activity.get(helper));
    }

    /** Hears what a subscriber let escape: EventBus logs it and posts it instead of throwing. */
    public static class FailureWatcher {
        final List<Throwable> failures = new ArrayList<Throwable>();

        @Subscribe
        public void onFailure(SubscriberExceptionEvent e) {
            failures.add(e.throwable);
        }
    }

    /**
     * Returns the first TextView among the views added to the application's window manager, or
     * fails the test if there is none.
     */
    private TextView floatView() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof TextView) {
                return (TextView) v;
            }
        }
        fail("no float window");
        return null;
    }

    private String sid() {
        return prefs().getString("sid", "");
    }

    private SharedPreferences prefs() {
        return controller.get().getSharedPreferences("maData", Context.MODE_PRIVATE);
    }

    /**
     * Sets a static field to null by reflection; the null target passed to set only works because
     * the field is static.
     */
    private static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Delegates to MainLooperWait.await with 10000 as its limit.
        MainLooperWait.await(done, 10000);
    }
}
