/*
 * Robolectric tests of the game hall screen, MainActivity, run against the BackendServer that
 * starts once for the class. Each test opens the hall with start(). It then drives the hall the
 * way the page or the WebView would, by calling the PAG_NATIVE bridge object directly or by
 * invoking the WebViewClient and WebChromeClient callbacks by hand. Outcomes are read from the
 * WebView's last loaded URL, cookies, started intents, toasts and dialogs. Work the app posts to
 * the main looper runs only when a test idles it; lastLoaded() and until() do that, and until()
 * also polls for replies from request threads.
 */
package com.pingan.ddt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pingan.MainLooperWait;
import com.pingan.ddt.config.BaseConfig;
import com.pingan.ddt.jiuyao.R;
import com.pingan.ddt.jiuyao.wxapi.WXEntryActivity;
import com.pingan.ddt.view.NetwordErrorLayout;
import com.pingan.eventbus.EventBusHelper;
import com.pingan.gamecenter.NativeLoginActivity;
import com.pingan.gamecenter.activity.GameWebActivity;
import com.pingan.gamecenter.activity.LoginActivity;
import com.pingan.gamecenter.activity.RegistrationWebActivity;
import com.pingan.gamecenter.activity.SplashActivity;
import com.pingan.gamecenter.data.WhiteList;
import com.pingan.gamecenter.js.NativeGameCenterJavaScriptInterface;
import com.pingan.gamecenter.manager.GamePackageManager;
import com.pingan.gamecenter.manager.SharedPreferencesManager;
import com.pingan.gamecenter.model.GameGift;
import com.pingan.gamecenter.service.GameDownLoadService;
import com.pingan.gamecenter.view.GameHallView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/**
 * The game hall: each job from its start (a bridge call on PAG_NATIVE as the page makes it, a page
 * event as the WebView fires it) against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String HOST = BackendServer.HOST;
    /**
     * The hall's start page; the back-key test compares its host and act with the page shown.
     */
    private static final String HOME = HOST + "?act=game_ddt&st=home";
    /**
     * A page with another act, used wherever a test must first be away from home.
     */
    private static final String GAME_PAGE = HOST + "?act=game_doudizhu";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    // up before the application of the first test fetches the white list
    @BeforeClass
    public static void backend() {
        BackendServer.start();
    }

    @Before
    public void setUp() {
        // Environment now reports mounted external storage, the state that
        // StorageUtils.isAvailable requires.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Cookies persist across tests, so clearing them makes each test start signed out, and
        // cookie() sees only what the test itself caused.
        CookieManager.getInstance().removeAllCookies(null);
    }

    @After
    public void tearDown() {
        // Null when no hall was opened or when the test already destroyed it.
        if (controller != null) {
            controller.destroy();
        }
    }

    private void start() {
        // setup() takes the hall through create, start and resume, as a launch would.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private GameHallView hall() {
        return (GameHallView) activity.findViewById(R.id.webView);
    }

    private WebView page() {
        // The hall's first child is the WebView the tests drive.
        return (WebView) hall().getChildAt(0);
    }

    private NativeGameCenterJavaScriptInterface bridge() {
        // The object the page's script reaches as PAG_NATIVE; tests call its methods directly in
        // place of the page.
        return (NativeGameCenterJavaScriptInterface) shadowOf(page()).getJavascriptInterface("PAG_NATIVE");
    }

    private String lastLoaded() {
        // Runs the tasks already queued on the main looper first, so loads the app posted land
        // before the URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page()).getLastLoadedUrl();
    }

    private static String cookie() {
        String cookie = CookieManager.getInstance().getCookie(HOST);
        // The cookie is null before any is set; returning "" keeps the contains and isEmpty checks
        // simple.
        return cookie == null ? "" : cookie;
    }

    private static void until(Callable<Boolean> done) throws Exception {
        // Fifteen seconds bounds each wait on replies from the backend.
        MainLooperWait.await(done, 15000);
    }

    private static Intent downloadService() {
        Intent intent;
        do {
            // Each call removes one started service, skipping others until it finds the download
            // service. With none left, the lookup returns null and the test fails on it.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!GameDownLoadService.class.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    private static JsonObject json(String text) {
        return new Gson().fromJson(text, JsonObject.class);
    }

    // what a client of the passport gets for a guest sign-in: a fresh sso key
    private static String ssoKeyFromServer() throws Exception {
        // The backend's guest sign-in; setDoOutput makes the request a POST with the device id as
        // its body.
        HttpURLConnection con = (HttpURLConnection) new URL(HOST + "?act=passport&st=visitor_login").openConnection();
        con.setDoOutput(true);
        OutputStream out = con.getOutputStream();
        out.write("deviceId=test-device-1".getBytes("UTF-8"));
        out.close();
        InputStream in = con.getInputStream();
        // The \A delimiter matches only at the start of the input, so next() returns the whole
        // body.
        String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return json(body).getAsJsonObject("configs").get("ssoKey").getAsString();
    }

    // splash -> hall with the home page, overlay removed after its two steps
    @Test
    public void splashOpensHallWhichLoadsHomeAndDropsOverlay() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Moves the main looper's clock forward 8 s so the splash's delayed steps run without real
        // waiting.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        splash.destroy();

        // Built from the splash's intent, so the hall starts as it would after the splash.
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        activity = controller.get();
        // Counted before time moves, while the overlay is still one of the hall's children.
        int withOverlay = hall().getChildCount();
        assertEquals(HOME, shadowOf(page()).getLastLoadedUrl());
        // One second of looper time lets the overlay's steps finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(withOverlay - 1, hall().getChildCount());
    }

    // offline -> error layout, retried every 2 s until the home page loads
    @Test
    public void offlineShowsErrorLayoutAndRetriesEveryTwoSeconds() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so connectivity can be restored later in the test.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the hall sees itself as offline from the start.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        View error = activity.findViewById(R.id.error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, hall().getVisibility());
        // Nothing is loaded while offline.
        assertNull(shadowOf(page()).getLastLoadedUrl());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Two seconds reach the next retry, which now finds a network and loads home.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(HOME, lastLoaded());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, hall().getVisibility());
    }

    // a failed load keeps the error layout through its page-finished until a load succeeds
    @Test
    public void failedLoadShowsErrorLayoutUntilALoadSucceeds() {
        start();
        View error = activity.findViewById(R.id.error_layout);
        WebViewClient client = shadowOf(page()).getWebViewClient();
        // The callbacks are fired by hand in the order of a failed load: started, error, finished.
        client.onPageStarted(page(), HOME, null);
        client.onReceivedError(page(), WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", HOME);
        // The finish of the failed load must not hide the error layout.
        client.onPageFinished(page(), HOME);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, hall().getVisibility());

        // A later load without an error swaps the error layout for the hall.
        client.onPageStarted(page(), HOME, null);
        client.onPageFinished(page(), HOME);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, hall().getVisibility());
    }

    /**
     * Counts BaseConfig events on the event bus, which the test below takes as retry signals.
     */
    public static class RetryCounter {
        int count;

        @Subscribe
        public void onRetry(BaseConfig retry) {
            count++;
        }
    }

    // an error layout made visible retries once shown, and stops with its screen
    @Test
    public void errorLayoutRetriesWhileShownAndStopsWithItsScreen() {
        start();
        RetryCounter retries = new RetryCounter();
        // Registered here and unregistered at the end, so the counter does not outlive the test.
        EventBusHelper.registerSafely(retries);
        // A new error layout added over the screen; making it visible starts its retries.
        NetwordErrorLayout shown = new NetwordErrorLayout(activity);
        activity.addContentView(shown, new ViewGroup.LayoutParams(-1, -1));
        shown.setVisibility(View.VISIBLE);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(retries.count > 0);

        controller.destroy();
        // Set to null so tearDown does not destroy the hall twice.
        controller = null;
        retries.count = 0;
        // Four more seconds of looper time; no retry may arrive once the screen is gone.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        EventBusHelper.unregisterSafely(retries);
        assertEquals(0, retries.count);
    }

    private static void whiteListFetched() throws Exception {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait is done once the application has stored the fetched white list.
                return SharedPreferencesManager.INSTANCE.getObject(
                        SharedPreferencesManager.SharedPreferencesObject.WHITE_LIST, WhiteList.class) != null;
            }
        });
    }

    private static boolean locationGranted(WebChromeClient client, String origin) {
        final boolean[] granted = new boolean[1];
        // The callback only records allow; if the client never calls it during this call, the
        // result stays false.
        client.onGeolocationPermissionsShowPrompt(origin, new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String o, boolean allow, boolean retain) {
                granted[0] = allow;
            }
        });
        return granted[0];
    }

    // the white list the application fetched decides which links the page may open and
    // which origins get the location
    @Test
    public void fetchedWhiteListBlocksForeignLinks() throws Exception {
        start();
        whiteListFetched();
        WebViewClient client = shadowOf(page()).getWebViewClient();
        // true means the WebView does not load the URL itself; for a foreign host, this is the
        // block.
        assertTrue(client.shouldOverrideUrlLoading(page(), "http://evil.example.com/"));
        // A white-listed page is left to the WebView.
        assertFalse(client.shouldOverrideUrlLoading(page(), GAME_PAGE));

        WebChromeClient chrome = shadowOf(page()).getWebChromeClient();
        assertFalse(locationGranted(chrome, "http://evil.example.com/"));
        // HOST is on the fetched list, so its pages get the location.
        assertTrue(locationGranted(chrome, HOST));
    }

    // login/register links open native login, other schemes go out as intents, goback closes
    @Test
    public void pageLinksForLoginOtherSchemesAndGoback() {
        start();
        WebViewClient client = shadowOf(page()).getWebViewClient();
        // The register link is kept from the WebView and opens native login for result code 1008.
        assertTrue(client.shouldOverrideUrlLoading(page(), HOST + "register.view"));
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NativeLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1008, login.requestCode);

        assertTrue(client.shouldOverrideUrlLoading(page(), "tel:10086"));
        // Other schemes leave as an intent carrying the URL as its data.
        assertEquals(Uri.parse("tel:10086"), shadowOf(activity).getNextStartedActivity().getData());

        assertTrue(client.shouldOverrideUrlLoading(page(), "app://goback"));
        assertTrue(activity.isFinishing());
    }

    // back leaves any page whose host or act differs from home; at home two presses exit
    @Test
    public void backKeyGoesHomeUnlessHostAndActMatchThenExitsOnSecondPress() {
        start();
        // GAME_PAGE changes the act; the second URL keeps home's act and st but names its own
        // host. Both count as away, so back reloads HOME.
        String[] awayFromHome = {GAME_PAGE, "http://localhost:18080/?act=game_ddt&st=home"};
        for (String url : awayFromHome) {
            bridge().goUrl(url);
            assertEquals(url, lastLoaded());
            activity.onBackPressed();
            assertEquals(HOME, lastLoaded());
        }
        // Same host and act as home, with only another parameter, so back stays here and asks for
        // a second press.
        bridge().goUrl(HOME + "&page=2");
        activity.onBackPressed();
        assertEquals(HOME + "&page=2", lastLoaded());
        assertEquals(activity.getString(R.string.tap_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The second press, with no time passing in between, finishes the hall.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // guest login -> server info -> sso cookie -> home reloaded
    @Test
    public void guestLoginSignsInAndReloadsHome() throws Exception {
        start();
        // Leaves home first so that the reload of HOME after sign-in shows in lastLoaded.
        bridge().goUrl(GAME_PAGE);
        bridge().ykLogin();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HOME.equals(lastLoaded()) && cookie().contains("ddt_sid=");
            }
        });
    }

    // userLogin -> native login screen; its ssoKey result becomes the session cookie
    @Test
    public void nativeLoginResultBecomesSessionCookie() throws Exception {
        start();
        bridge().userLogin();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1008, login.requestCode);
        // A real key from the backend, so the server accepts it when the hall signs in with it.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK,
                new Intent().putExtra("ssoKey", ssoKeyFromServer()));
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cookie().contains("ddt_sid=");
            }
        });
    }

    // WeChat answers the callback page with a code -> weixinLogin -> loginWithToken -> cookie
    @Test
    public void weChatLoginCodeSignsIn() throws Exception {
        start();
        // The WeChat callback screen, driven by handing it responses directly.
        ActivityController<WXEntryActivity> wx = Robolectric.buildActivity(WXEntryActivity.class).setup();
        SendAuth.Resp cancelled = new SendAuth.Resp();
        // A cancelled response; the hall answers it with the wx_login_cancel toast.
        cancelled.errCode = -2;
        wx.get().onResp(cancelled);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.wx_login_cancel), ShadowToast.getTextOfLatestToast());

        SendAuth.Resp ok = new SendAuth.Resp();
        // Only the code is set; signing in from it must end with the session cookie.
        ok.code = "wx-code-1";
        wx.get().onResp(ok);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cookie().contains("ddt_sid=");
            }
        });
        // Destroyed here because tearDown handles only the hall.
        wx.destroy();
    }

    // userLogout -> server logout -> cookies cleared, home reloaded
    @Test
    public void userLogoutClearsSessionAndReloadsHome() throws Exception {
        start();
        // A session cookie to clear; the test waits until none is left.
        CookieManager.getInstance().setCookie(HOST, "ddt_sid=s1");
        // Away from home, so the reload of HOME after logout is visible.
        bridge().goUrl(GAME_PAGE);
        bridge().userLogout();
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cookie().isEmpty() && HOME.equals(lastLoaded());
            }
        });
    }

    // pageFresh reloads home; userUpgrade opens native login in upgrade mode
    @Test
    public void pageFreshAndUserUpgrade() {
        start();
        bridge().goUrl(GAME_PAGE);
        bridge().pageFresh();
        // pageFresh reloads home at once, with no wait.
        assertEquals(HOME, lastLoaded());

        bridge().userUpgrade();
        ShadowActivity.IntentForResult upgrade = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1008, upgrade.requestCode);
        // The upgrade flag is an intent extra on the same request code, 1008, as login.
        assertTrue(upgrade.intent.getBooleanExtra("userUpgrade", false));
    }

    // self-update downloads the APK with a notification, tells the page and opens the installer
    @Test
    public void appUpgradeDownloadsNotifiesAndInstalls() throws Exception {
        start();
        bridge().appUpgrade(HOST + "download/ddt.apk");
        // The bridge only asks for the service; Robolectric does not run it, so the test creates
        // the service and delivers the start command itself.
        Intent service = downloadService();
        // startCommand(0, 1) means no flags and start id 1.
        Robolectric.buildService(GameDownLoadService.class, service).create().startCommand(0, 1);
        final Intent[] install = new Intent[1];
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (install[0] == null) {
                    // getNextStartedActivity removes the intent it returns, so the intent is kept
                    // once found.
                    install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                // Waits for both the installer intent and the page's DOWNLOAD_SUCCESS call.
                return install[0] != null && lastLoaded().contains("DOWNLOAD_SUCCESS");
            }
        });
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download showed a notification with id 111.
        assertNotNull(shadowOf(nm).getNotification(111));
    }

    // a game download reports its status to the page, then installGame finds the APK
    @Test
    public void downloadGameThenInstallIt() throws Exception {
        start();
        final String game = "com.example.mahjong";
        // Package, version 3, icon text and the APK's URL on the backend.
        bridge().downloadGame(game, 3, "icon", HOST + "download/mahjong.apk");
        Intent service = downloadService();
        Robolectric.buildService(GameDownLoadService.class, service).create().startCommand(0, 1);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The page's gameStatus callback with status -1 ends the wait.
                return lastLoaded().contains("PAG_CALLBACK_gameStatus({\"status\":-1");
            }
        });
        // The bridge reports the same -1 for this package and version.
        assertEquals(-1, json(bridge().getGameStatus(game, 3)).get("status").getAsInt());

        bridge().installGame(game, 3);
        ShadowActivity.IntentForResult install = shadowOf(activity).getNextStartedActivityForResult();
        // The installer opens for result with request code 100 and the APK's type.
        assertEquals(100, install.requestCode);
        assertEquals("application/vnd.android.package-archive", install.intent.getType());
    }

    // upgradeMessage is remembered; cancelDownload cancels that version of the app
    @Test
    public void cancelDownloadCancelsAnnouncedUpgrade() {
        start();
        // The announced version, 7, is the one cancelDownload names in the service intent.
        bridge().upgradeMessage(1, 7, HOST + "download/ddt.apk");
        bridge().cancelDownload();
        Intent service = downloadService();
        GamePackageManager.DownLoadGameInfo info =
                (GamePackageManager.DownLoadGameInfo) service.getSerializableExtra("OBJ_GAME_DOWNLOAD_INFO");
        assertEquals(activity.getPackageName(), info.packageName);
        assertEquals(7, info.versionCode);
        assertTrue(info.cancle);
    }

    // re-download drops the stored package and fetches it again, here from a server that sends no length
    @Test
    public void reDownloadReplacesStoredPackageFromChunkedServer() throws Exception {
        // 10000 zero bytes; only the length is compared afterwards.
        final byte[] apk = new byte[10000];
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                // A length of 0 makes HttpServer send the body chunked, with no Content-Length.
                ex.sendResponseHeaders(200, 0);
                ex.getResponseBody().write(apk);
                ex.close();
            }
        });
        chunked.start();
        try {
            start();
            File stored = new File(GameDownLoadService.getDownloadDir()
                    + GamePackageManager.INSTANCE.getDownloadGameFileName(activity.getPackageName(), 7));
            stored.getParentFile().mkdirs();
            // An empty file at the download's target, the stored package that the re-download must
            // replace.
            stored.createNewFile();
            bridge().upgradeMessage(1, 7, "http://127.0.0.1:" + chunked.getAddress().getPort() + "/ddt.apk");
            EventBusHelper.post(new GameGift());
            Robolectric.buildService(GameDownLoadService.class, downloadService()).create().startCommand(0, 1);
            until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Either outcome ends the wait, so a failure is reported without waiting out
                    // the timeout.
                    return lastLoaded().contains("DOWNLOAD_SUCCESS") || lastLoaded().contains("DOWNLOAD_FAILED");
                }
            });
            assertTrue(lastLoaded().contains("DOWNLOAD_SUCCESS"));
            // 10000 bytes on disk means the empty file was replaced by the full download.
            assertEquals(apk.length, stored.length());
        } finally {
            // Stopped even when an assertion fails, which frees the port.
            chunked.stop(0);
        }
    }

    // startGame2 launches the installed game with the user, startUrl opens a browser
    @Test
    public void startGameAndStartUrl() {
        start();
        String game = "com.example.doudizhu";
        ComponentName main = new ComponentName(game, game + ".Main");
        // Registers a launcher activity for the package so the hall finds the game as installed.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);

        bridge().startGame2(game, "{\"name\":\"tester\"}");
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals(main, launched.getComponent());
        // The user JSON reaches the game as a GameUser extra.
        assertEquals("tester", ((com.pingan.gamecenter.data.GameUser) launched.getSerializableExtra("OBJ_GAME_USER")).getName());

        bridge().startUrl(GAME_PAGE);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(GAME_PAGE), browser.getData());
    }

    // startWebGame closes the hall and the game screen loads the game's URL; it follows
    // links on white-listed hosts only and blocks insecure scripts on secure pages
    @Test
    public void startWebGameOpensGameScreen() throws Exception {
        start();
        whiteListFetched();
        bridge().startWebGame(GAME_PAGE);
        // The hall finishes as it hands over to the game screen.
        assertTrue(activity.isFinishing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<GameWebActivity> game = Robolectric.buildActivity(GameWebActivity.class, intent).setup();
        // The game screen's first content view; its first child holds the WebView.
        ViewGroup root = (ViewGroup) ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        assertEquals(GAME_PAGE, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://evil.example.com/");
        // The foreign link is not followed, so the last load is still the game.
        assertEquals(GAME_PAGE, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, HOST + "?act=game_mahjong");
        // A link on a white-listed host loads in the same view.
        assertEquals(HOST + "?act=game_mahjong", shadowOf(web).getLastLoadedUrl());
        // Compatibility mode lets a secure page load some insecure content, but not scripts.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.getSettings().getMixedContentMode());
        game.destroy();
    }

    // app, version, device and network info (and the network callback); screen on from the
    // bridge's own thread; clipboard, empty at first
    @Test
    public void infoCallsScreenOnAndClipboard() throws Exception {
        start();
        assertEquals("{\"packageName\":\"com.pingan.ddt.jiuyao\"}", bridge().getPackageName());
        assertEquals("1.0", json(bridge().getVersion()).get("versionName").getAsString());
        assertEquals(1, json(bridge().getVersion()).get("versionCode").getAsInt());
        assertEquals("com.pingan.ddt.jiuyao", json(bridge().getDeviceInfo()).get("packageName").getAsString());
        assertEquals("1", bridge().getAppVersion());
        assertEquals(HOME, bridge().getStartPageUrl());
        assertTrue(bridge().isNetworkConnected());
        // A connectivity broadcast makes the hall call the page with a networkstatus_ callback.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(lastLoaded().contains("networkstatus_"));

        final NativeGameCenterJavaScriptInterface js = bridge();
        final Throwable[] failed = new Throwable[1];
        // WebView calls bridge methods off the main thread, so the call runs on a plain thread,
        // and any throwable is kept to assert on.
        Thread bridgeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    js.setKeepScreenOn();
                } catch (Throwable t) {
                    failed[0] = t;
                }
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        // Runs the work the bridge posted to the main thread before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(failed[0]);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // The clipboard starts empty, and paste returns "" rather than null.
        assertEquals("", bridge().paste());
        bridge().copy("邀请码 8848");
        assertEquals("邀请码 8848", bridge().paste());
    }

    // alert and confirm buttons call the page back
    @Test
    public void alertAndConfirmCallThePageBack() {
        start();
        bridge().alert("hello");
        // Idling runs any posted work so the dialog is up before its button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing OK is what sends the alert callback to the page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(lastLoaded().contains("PAG_CALLBACK_alert()"));

        bridge().confirm("sure?");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(lastLoaded().contains("PAG_CALLBACK_confirm()"));
    }

    // a loading page gets no calls until stopLoading
    @Test
    public void loadingPageGetsCallsAfterStopLoading() {
        start();
        WebViewClient client = shadowOf(page()).getWebViewClient();
        // Started without a finish, the page counts as loading.
        client.onPageStarted(page(), GAME_PAGE, null);
        bridge().stopLoading();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // After stopLoading, the network callback gets through.
        assertTrue(lastLoaded().contains("networkstatus_"));
    }

    // exit needs a second call within 5 s; the exit broadcast closes the hall
    @Test
    public void exitTwiceClosesTheHall() {
        start();
        bridge().exit();
        shadowOf(Looper.getMainLooper()).idle();
        // The first call shows a toast and leaves the hall open.
        assertEquals("再次点击退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A second call, with no time passed, finishes the hall.
        bridge().exit();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    // the page's own login state
    @Test
    public void isLoginFollowsLoginAndLogout() {
        start();
        // The page passes its user as JSON, and isLogin echoes it back as gameUser.
        bridge().login("{\"token\":\"t1\",\"name\":\"tester\"}");
        JsonObject in = json(bridge().isLogin());
        assertEquals(1, in.get("isLogin").getAsInt());
        assertEquals("tester", in.getAsJsonObject("gameUser").get("name").getAsString());
        bridge().logout();
        assertEquals(0, json(bridge().isLogin()).get("isLogin").getAsInt());
    }

    // requestLogin opens the login screen; requestRegister -> web registration -> page told
    @Test
    public void requestLoginAndRegisterReachThePage() throws Exception {
        start();
        bridge().requestLogin();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Request code 1000, distinct from the native login's 1008.
        assertEquals(1000, login.requestCode);

        bridge().requestRegister();
        ShadowActivity.IntentForResult register = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RegistrationWebActivity.class.getName(), register.intent.getComponent().getClassName());
        ActivityController<RegistrationWebActivity> reg =
                Robolectric.buildActivity(RegistrationWebActivity.class, register.intent).setup();
        ViewGroup root = (ViewGroup) ((ViewGroup) reg.get().findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        assertEquals(HOST + "registration", shadowOf(web).getLastLoadedUrl());
        // The registration screen's own bridge; its callback method is reached by reflection.
        Object regBridge = shadowOf(web).getJavascriptInterface("PAG_NATIVE");
        Method callBack = regBridge.getClass().getMethod("gameCenterWebViewCallBack", String.class);
        // setAccessible lets the call through even if the bridge's class is not public.
        callBack.setAccessible(true);
        // The registered user, as the page would report it.
        callBack.invoke(regBridge, "{\"token\":\"t2\",\"name\":\"newbie\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reg.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reg.get()).getResultCode());
        reg.destroy();

        // The result carries no data, yet the page still hears of the new user, so the hall learns
        // of it from something other than this intent.
        shadowOf(activity).receiveResult(register.intent, Activity.RESULT_OK, null);
        assertTrue(lastLoaded().contains("PAG_CALLBACK_login({\"isLogin\":1"));
        assertTrue(lastLoaded().contains("newbie"));
    }
}
