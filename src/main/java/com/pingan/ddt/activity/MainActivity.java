/*
 * Hosts a full-screen web view and connects it to native login, payment, download and lifecycle
 * events over an event bus. Setup loads the configured home URL, can lay a splash overlay on top
 * until two progress signals arrive, and starts a push service once app data has been reported.
 * The login paths (a WeChat result, a sid, a plain server-info fetch, or the native login screen)
 * end in a request whose Set-Cookie header is copied into the web view's cookie store before the
 * home page is reloaded. Native results reach page scripts through callJs. Lifecycle callbacks,
 * key presses, resource requests and unhandled navigations are posted as holder objects, so other
 * subscribers can react or supply a result. A shared loadFailed flag is set on load errors and
 * cleared when the next page starts, and it decides whether the web view or the error layout is
 * shown.
 */
package com.pingan.ddt.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pingan.ddt.config.BaseConfig;
import com.pingan.ddt.util.KeyboardHeightHelper;
import com.pingan.ddt.util.MaDataStore;
import com.pingan.ddt.jiuyao.R;
import com.pingan.ddt.push.PushService;
import com.pingan.ddt.speech.SpeechHelper;
import com.pingan.ddt.view.NetwordErrorLayout;
import com.pingan.gamecenter.GameCenterSdk;
import com.pingan.gamecenter.NativeLoginActivity;
import com.pingan.gamecenter.activity.BaseWebActivity;
import com.pingan.gamecenter.config.UrlConfig;
import com.pingan.gamecenter.config.WeChatApi;
import com.pingan.gamecenter.entry.HttpResponseEntry;
import com.pingan.gamecenter.entry.LoginEntry;
import com.pingan.gamecenter.entry.ServerInfoEntry;
import com.pingan.gamecenter.imageloader.ListenerRequest;
import com.pingan.gamecenter.imageloader.VolleyRequestManager;
import com.pingan.gamecenter.login2.PassportApi;
import com.pingan.gamecenter.manager.GamePackageManager;
import com.pingan.gamecenter.model.AppInfo;
import com.pingan.gamecenter.model.DownloadProgress;
import com.pingan.gamecenter.model.DownloadState;
import com.pingan.gamecenter.model.DownloadStatus;
import com.pingan.gamecenter.model.GameCategory;
import com.pingan.gamecenter.model.GameComment;
import com.pingan.gamecenter.model.GameDetail;
import com.pingan.gamecenter.model.GameGift;
import com.pingan.gamecenter.model.GameIdHolder;
import com.pingan.gamecenter.model.GameNotice;
import com.pingan.gamecenter.model.GameOrder;
import com.pingan.gamecenter.model.GamePayment;
import com.pingan.gamecenter.model.GameRank;
import com.pingan.gamecenter.model.GameSetting;
import com.pingan.gamecenter.model.TitleHolder;
import com.pingan.gamecenter.model.UpgradeMessageAction;
import com.pingan.gamecenter.util.AnimationPlayer;
import com.pingan.gamecenter.util.AppLinkInfo;
import com.pingan.gamecenter.util.DeviceInfo;
import com.pingan.gamecenter.util.NetworkUtil;
import com.pingan.gamecenter.util.UrlWhiteListChecker;
import com.pingan.gamecenter.view.GameHallView;
import com.pingan.jkframe.stats.StatManager;
import com.pingan.jkframe.util.AppLogger;
import com.pingan.jkframe.util.ToastUtil;
import com.pingan.eventbus.EventBusHelper;
import com.pingan.holder.PayCanceledHolder;
import com.pingan.holder.LoggedOutHolder;
import com.pingan.holder.KeyValueHolder;
import com.pingan.holder.LabelHolder;
import com.pingan.holder.NameBox;
import com.pingan.holder.NameHolder;
import com.pingan.holder.PairHolder;
import com.pingan.holder.LoginCanceledHolder;
import com.pingan.holder.TokenHolder;
import com.pingan.holder.ValueHolder;
import com.pingan.wrapper.ActivityDestroyCarrier;
import com.pingan.wrapper.ActivityCreateCarrier;
import com.pingan.wrapper.ActivityPauseCarrier;
import com.pingan.wrapper.ActivityResumeCarrier;
import com.pingan.wrapper.ActivityStopCarrier;
import com.pingan.wrapper.ActivityConfigHolder;
import com.pingan.wrapper.ActivityNewIntentCarrier;
import com.pingan.wrapper.ActivityBackPressedCarrier;
import com.pingan.wrapper.ActivityRestartCarrier;
import com.pingan.wrapper.ActivityStartCarrier;
import com.pingan.wrapper.ActivityResultCarrier;
import com.pingan.wrapper.KeyEventHolder;
import com.pingan.wrapper.VarargsHolder;
import com.pingan.wrapper.WebResourceHolder;
import com.pingan.sdk.wrapper.WebViewErrorHolder;
import com.pingan.wrapper.WebViewIconHolder;
import com.pingan.wrapper.WebViewState;
import com.pingan.wrapper.WebViewUrlHolder;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides posting its own callbacks, the activity subscribes to many holder types, and most of
 * them map one-to-one to a page script callback or a native action. Handlers without a threadMode
 * use the library's default posting mode, so they run on whichever thread posted the event.
 */
@SuppressLint({"NewApi", "SdCardPath", "SetJavaScriptEnabled"})
public class MainActivity extends BaseWebActivity implements View.OnClickListener {
    // Same object as this activity, assigned in onSetup; inner classes use it where a Context is
    // needed.
    private Context context;
    private String packageName;
    private String deviceId;
    private GameHallView webView;
    private NetwordErrorLayout errorLayout;
    private SpeechHelper speechHelper;
    // Version and download URL from the last UpgradeMessageAction; the download, re-download and
    // cancel handlers read them, and they stay 0 and null until such an event arrives.
    private int updateVersion;
    private String updateUrl;
    private KeyboardHeightHelper scrollHelper;
    // URL of the last finished page; it starts as the home URL in setupWebView.
    private String currentUrl;
    // When true, checkHomeUrl leaves urlAttempts untouched.
    private boolean overrideHome = false;
    // Read once when the activity object is built, whereas onBackPressed reads UrlConfig again on
    // each press.
    private String homeUrl = UrlConfig.getInstance().getUrl();
    // Set by onReceivedError and cleared in onPageStarted; while it is set and a network is
    // connected, the error layout replaces the web view.
    private boolean loadFailed = false;
    // Reset to 0 by checkHomeUrl when a finished page lies outside the home URL.
    private int urlAttempts = 0;
    // Time in ms of the last back press that showed the exit toast; with 0, the next press always
    // shows it.
    private long lastBackPressTime = 0;
    // 1 when the last upgrade message marked the update as required, else 0; a successful logout
    // also resets it to 0.
    private int updateRequired = 0;
    private View splashView;
    // animationDone turns true once the splash overlay is removed; animationSteps counts the
    // signals that onAnimationStep has received.
    private boolean animationDone = false;
    private int animationSteps = 0;
    // False when the SPLASH_ACTIVITY_ANIMATION string resource is "0"; any other value enables the
    // splash overlay.
    private boolean splashEnabled;

    // POSTs the login result as form fields to the given URL. On success the body is parsed into
    // HttpResponseEntry and its sid is stored under the key "sid". The response cookie then goes
    // into the web view's cookie store for the configured domain and is persisted, and the home
    // page is reloaded with that session. Errors are only printed.
    private void reportLoginResult(final String url, final String result, final String gameId) {
        ListenerRequest setCookieRequest = new ListenerRequest(Request.Method.POST, url,
                new Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {

                        try {
                            // Volley delivers raw bytes, which are decoded as UTF-8 before Gson
                            // parses them; the checked exception can only come from the charset
                            // name.
                            String body = new String(response.data, "UTF-8");

                            HttpResponseEntry responseEntry = new Gson().fromJson(body,
                                    HttpResponseEntry.class);

                            MaDataStore.getInstance(MainActivity.this).saveString("sid", responseEntry.getSid());
                            // 拿到服务器返回的cookie数据
                            String cookie = response.headers.get("Set-Cookie");
                            // Setting the cookie on the configured domain means pages under that
                            // domain send it on their next load.
                            CookieManager cookieManager = CookieManager.getInstance();
                            cookieManager.setCookie(UrlConfig.getInstance().getDomain(), cookie);
                            // Below API 21 cookies are written out through CookieSyncManager; from
                            // API 21 CookieManager.flush does this, because flush does not exist
                            // on older versions.
                            if (Build.VERSION.SDK_INT < 21) {
                                CookieSyncManager.createInstance(getApplicationContext()).sync();
                            } else {
                                CookieManager.getInstance().flush();
                            }
                            // The reload comes only after the cookie is persisted, so the home
                            // page request carries the new session.
                            updateWebView(homeUrl);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                }) {
            // Form parameters for the POST; the result and gameId are sent together
            // with the channel, package and track keys.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("result", result);
                map.put("gameId", gameId);
                map.put("channelId", GameCenterSdk.getUserId());
                map.put("package", UrlConfig.getInstance().getPackageKey());
                map.put("track_u", UrlConfig.getInstance().getTrackKey());
                return map;
            }
        };

        VolleyRequestManager.getInstance(getApplicationContext()).add(setCookieRequest);
    }

    // Loads the URL only when a network is connected, then picks which view to show. At this point
    // loadFailed still holds the outcome of the previous load, because onPageStarted clears it
    // later, so after a failure the error layout stays visible while the retry loads. Offline,
    // nothing is loaded and the error layout is shown.
    @SuppressLint("SetJavaScriptEnabled")
    private void updateWebView(String url) {
        if (NetworkUtil.isNetworkConnected(this)) {
            webView.loadUrl(url);

            webView.setVisibility(loadFailed ? View.GONE : View.VISIBLE);
            errorLayout.setVisibility(loadFailed ? View.VISIBLE : View.GONE);

        } else {
            webView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    // Exchanges an SSO key for a web session: the key becomes the ssoKey query value of a GET on
    // the configured domain. On success the returned cookie is stored and persisted, as in
    // reportLoginResult, and the home page is reloaded. Callers are loginWithToken, ykLoginEvent
    // and a successful native login result.
    private void ssoLogin(String ssoKey) {

        String api = UrlConfig.getInstance().getDomain() + "?act=game_ddt&st=native_sso&ssoKey=" + ssoKey;

        // A GET request. The response body is ignored; only its Set-Cookie header
        // establishes the login session.
        ListenerRequest ssoRequest = new ListenerRequest(Request.Method.GET, api,
                new Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        // 拿到服务器返回的cookie数据
                        String cookie = response.headers.get("Set-Cookie");
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.setCookie(UrlConfig.getInstance().getDomain(), cookie);
                        if (Build.VERSION.SDK_INT < 21) {
                            CookieSyncManager.createInstance(getApplicationContext()).sync();
                        } else {
                            CookieManager.getInstance().flush();
                        }
                        updateWebView(homeUrl);
                    }
                },
                new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                });

        VolleyRequestManager.getInstance(getApplicationContext()).add(ssoRequest);

    }

    // Voice start and end requests go straight to the speech helper created in onSetup.
    @Override
    public void onVoiceStart() {
        speechHelper.start(this);
    }

    @Override
    public void onVoiceEnd() {
        speechHelper.stop();
    }

    // Builds the activity in a fixed order: window flags, layout, event bus, stats and speech,
    // views, optional splash, web view, keyboard helper, then the push service.
    @Override
    protected void onSetup(Bundle savedInstanceState) {
        // A black window background shows behind the web view until the first page draws.
        ColorDrawable webBackGround = new ColorDrawable(Color.BLACK);
        getWindow().setBackgroundDrawable(webBackGround);
        // The no-title feature is requested before setContentView, because Android requires window
        // features to be set before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 应用运行时，保持屏幕高亮，不锁屏
        setContentView(R.layout.activity_main);
        // Registration comes before the create holder is posted, so this activity's own
        // subscribers are active for every later event.
        EventBusHelper.registerSafely(this);
        EventBusHelper.post(new ActivityCreateCarrier(this, savedInstanceState));

        context = this;
        StatManager.pageStart(this, getString(R.string.app_name));// 添加统计
        StatManager.event(this, "123", "123");
        speechHelper = new SpeechHelper();
        speechHelper.init(this);
        packageName = context.getPackageName();
        deviceId = DeviceInfo.getDeviceId(context);

        // Any value other than "0" turns the splash on.
        splashEnabled = !"0".equals(getString(R.string.SPLASH_ACTIVITY_ANIMATION));
        // initViews must run first, because the splash overlay and setupWebView both use webView.
        initViews();
        if (splashEnabled) {
            showSplashAnimation();
        }
        setupWebView();

        // Created after setupWebView. dispatchTouchEvent feeds it touch positions, and each height
        // change it reports hides the system bars again.
        scrollHelper = new KeyboardHeightHelper(webView);
        scrollHelper.setListener(new KeyboardHeightHelper.OnKeyboardHeightListener() {

            @Override
            public void onKeyboardHeightChanged(int keyboardHeight) {
                hideSystemUi();
            }
        });

        // Login types are fetched here only when the SDK user id equals this fixed value;
        // refreshWebviewEvent fetches them on every refresh while online.
        if ("pingan.com".equals(GameCenterSdk.getUserId())) {
            PassportApi.fetchLoginTypes();
        }

        startPushService();
    }

    // Looks up server info for a sid and, when the code is "0000", continues with ssoLogin using
    // the returned SSO key. A network error clears the loading indicator; any other code clears it
    // and also shows a failure toast. Called after a successful WeChat login.
    public void loginWithToken(String sid) {
        PassportApi.fetchServerInfoBySid(sid,
                new Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        ServerInfoEntry serverInfoEntry = new Gson().fromJson(response, ServerInfoEntry.class);
                        if ("0000".equals(serverInfoEntry.getCode())) {

                            ssoLogin(serverInfoEntry.getConfigs().getSsoKey());
                        } else {
                            webView.setLoading(false);
                            ToastUtil.show(MainActivity.this, "登录失败");
                        }
                    }
                },
                new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        webView.setLoading(false);
                        AppLogger.error("VolleyError=" + error.getMessage());
                    }
                });

    }

    // Adds the splash overlay on top of the web view and drives a five-frame, single-loop
    // animation from the "splashanim" assets. Playback starts after 100 ms, and after 200 ms a
    // still image becomes the overlay background; both run through Handlers on the calling thread.
    // The frame listener, the end listener and onPageFinished all feed onAnimationStep.
    private void showSplashAnimation() {
        splashView = LayoutInflater.from(this).inflate(R.layout.view_animation,
                null);
        webView.addView(splashView);
        SurfaceView animBackView = (SurfaceView) splashView
                .findViewById(R.id.anim_bg);
        final AnimationPlayer player = new AnimationPlayer.AnimationBuilder(
                animBackView).setFrameCount(5).setFrameRate(36).setLoopCount(1)
                .build();
        // Auto start is off, so playback begins only with the delayed play call below.
        player.setAutoStart(false);
        player.setRepeatCount(1);
        player.setAnimationListener(new AnimationPlayer.AnimationListener() {

            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {

                // The end callback moves to the UI thread because onAnimationStep may remove a
                // view.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!animationDone) {
                            onAnimationStep();
                        }
                    }
                });
            }

        });
        player.setStepListener(new AnimationPlayer.AnimationStepListener() {

            @Override
            public void onFrame(int index) {
                // Frame callbacks count toward the same two-signal limit as page finish and
                // animation end.
                if (!animationDone) {
                    onAnimationStep();
                }
            }

        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    player.play("splashanim", 0);
                }
            }
        }, 100);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The still image is decoded from assets and set as the overlay background; an
                    // IO failure leaves the background unchanged and is only printed.
                    InputStream in = MainActivity.this.getAssets()
                            .open("splashanim/img100.jpg");
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    BitmapDrawable drawable = new BitmapDrawable(
                            MainActivity.this.getResources(), bitmap);
                    // setBackground exists only from API 16, so older versions use
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT < 16) {
                        splashView.setBackgroundDrawable(drawable);
                    } else {
                        splashView.setBackground(drawable);
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }, 200);

    }

    // Resets urlAttempts to 0 when overrideHome is false and the finished URL does not contain the
    // home URL as a substring. For example, with a home URL H, a finished URL made of H plus a
    // query keeps the count, while any URL without H resets it. Null URLs are ignored.
    private void checkHomeUrl(String url) {
        if (url != null) {
            if (!overrideHome) {
                if (!url.contains(homeUrl)) {
                    urlAttempts = 0;
                }
            }
        }
    }

    // Counts splash progress signals and removes the overlay on the second one. Trace: the first
    // signal sets the count to 1 and returns. The second sets it to 2, marks animationDone and
    // removes the view. Later signals only raise the count, since animationDone is already true.
    // It is synchronized so that the count and the done flag change together even when callers run
    // on different threads.
    private synchronized void onAnimationStep() {
        animationSteps++;
        if (animationSteps < 2) {
            return;
        } else if (!animationDone) {
            animationDone = true;
            webView.removeView(splashView);
        }
        return;
    }

    // Reports package name, device id and track key first. The push service starts only after that
    // report succeeds; a failed report is ignored, and then no service starts.
    private void startPushService() {

        PassportApi.collectAppData(packageName, deviceId, UrlConfig.getInstance().getTrackKey(),
                new Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        startService(new Intent(context,
                                PushService.class));
                    }
                },
                new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }

    // Looks up the web view and the error layout in activity_main; every later method assumes both
    // are set.
    private void initViews() {
        webView = (GameHallView) findViewById(R.id.webView);
        errorLayout = (NetwordErrorLayout) findViewById(R.id.error_layout);

    }

    // Names the app on the web view and starts the home page load. It records home as currentUrl,
    // hands the view to the base class through setGameView and installs PageClient for page
    // callbacks.
    private void setupWebView() {
        webView.setAppName(UrlConfig.getInstance().getAppName());
        updateWebView(homeUrl);
        currentUrl = homeUrl;
        setGameView(webView);
        webView.setWebViewClient(new PageClient());
    }

    // A back press first returns to home when the web view shows another page: the current URL's
    // host and "act" query value are compared with those of the configured URL. For example, a
    // home URL with act=a and a current URL on the same host with act=b differ, so home is
    // reloaded and the exit logic is skipped. The back-pressed holder is posted only when both
    // values match or the current URL is empty.
    @Override
    public void onBackPressed() {
        String webViewUrl = webView.getCurrentUrl();
        String myUrl = UrlConfig.getInstance().getUrl();
        if (!TextUtils.isEmpty(webViewUrl)) {
            Uri uri1, uri2;
            uri1 = Uri.parse(myUrl);
            uri2 = Uri.parse(webViewUrl);
            String host1 = uri1.getHost(), host2 = uri2.getHost();
            String action1 = uri1.getQueryParameter("act"), action2 = uri2.getQueryParameter("act");
            // If the configured URL has no host or no act value, this test is always true, so back
            // always reloads home while a page URL is present.
            if (host1 == null || action1 == null || !host1.equals(host2) || !action1.equals(action2)) {
                updateWebView(UrlConfig.getInstance().getUrl());
                return;
            }
        }
        onBackPressedHandler();

    }

    // Posting the holder lets every subscriber see the press; backPressedExit in this class is one
    // of them.
    private void onBackPressedHandler() {
        EventBusHelper.post(new ActivityBackPressedCarrier(this));
    }

    // Keeps the loading indicator, error layout and splash in step with page loads, and lets event
    // bus subscribers answer resource and navigation requests.
    private class PageClient extends WebViewClient {

        public PageClient() {

        }

        @Override
        public void onLoadResource(WebView view, String url) {

            super.onLoadResource(view, url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            webView.setLoading(false);
            // Page scripts are told each time a page finishes loading.
            webView.callJs("PAG_EVENT_onPageFinished");
            if (url != null) {
                currentUrl = url;
                checkHomeUrl(url);

            }
            // Runs after onReceivedError may have set loadFailed for this load, so a failed page
            // shows the error layout.
            updateErrorLayout();
            EventBusHelper.post(new WebViewUrlHolder(view, url));
            // A finished page counts as one splash signal; together with one animation signal it
            // removes the overlay.
            if (splashEnabled && !animationDone) {
                onAnimationStep();
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            updateErrorLayout();
            // Cleared after the layout update, so the error layout stays up while a retry loads.
            loadFailed = false;
            // Every new page is marked as a second-level, non-home view; nothing in this class
            // sets it back to home.
            webView.setIsHomeView(false);
            webView.setIsSecondLevelView(true);
            webView.setLoading(true);
            super.onPageStarted(view, url, favicon);

            EventBusHelper.post(new WebViewIconHolder(view, url, favicon));
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The failure flag stays set until the next load starts. updateErrorLayout then
            // shows the error layout in place of the web view.
            loadFailed = true;
            webView.setLoading(false);
            updateErrorLayout();
            EventBusHelper.post(new WebViewErrorHolder(view, errorCode, description, failingUrl));
        }

        /**
         * API 21 variant that takes a request object; the string variant below serves older
         * versions.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(
                WebView view, WebResourceRequest request) {
            // Subscribers may set a response on the holder, and null lets the web view fetch the
            // resource itself. Android calls this off the main thread, and default-mode
            // subscribers run on that same thread.
            WebResourceHolder holder = new WebResourceHolder(view, request);
            EventBusHelper.post(holder);
            return holder.getResponse();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceHolder holder = new WebResourceHolder(view, url);
            EventBusHelper.post(holder);
            return holder.getResponse();
        }

        /**
         * Returning true stops the web view from loading the URL itself. Blocked URLs and the
         * go-back link end here, login and register pages open the native login screen, and
         * non-web schemes leave the app through an Intent. Other http or https URLs go to event
         * bus subscribers.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null) {
                // A URL that fails the white-list check is dropped with no message.
                if (!UrlWhiteListChecker.isUrlAllowed(url)) {
                    return true;
                }
                AppLinkInfo linkInfo = new AppLinkInfo(url);
                if (linkInfo.isGoback()) {
                    finish();
                    return true;
                }
                if ("http".equals(linkInfo.getScheme())
                        || "https".equals(linkInfo.getScheme())) {
                    // An http or https URL containing login.view or register.view anywhere in the
                    // string opens NativeLoginActivity instead.
                    if (url.contains("login.view") || url.contains("register.view")) {
                        userLoginEvent(null);
                        return true;
                    }
                } else if (!"intent".equals(linkInfo.getScheme())
                        && !"market".equals(linkInfo.getScheme())) {
                    // Schemes other than http, https, intent and market go to the system as a
                    // data-only Intent with no action. If no app handles it, a toast is shown,
                    // with the wx_app_installed text when the URL contains "weixin".
                    try {
                        Intent mIntent = new Intent();
                        mIntent.setData(linkInfo.getUri());
                        startActivity(mIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context,
                                url.contains("weixin") ? R.string.wx_app_installed : R.string.app_installed,
                                Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else {
                    // intent and market URLs are parsed with URI_INTENT_SCHEME. The browsable
                    // category is added and component and selector are cleared, so only activities
                    // whose intent filters declare that category can match. A parse error is
                    // printed, and the URL still counts as handled.
                    try {
                        Intent mIntent = Intent.parseUri(url,
                                Intent.URI_INTENT_SCHEME);
                        mIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        mIntent.setComponent(null);
                        mIntent.setSelector(null);
                        startActivity(mIntent);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
            // A null URL and plain web URLs reach this point. The value a subscriber leaves in the
            // state is returned, so true cancels the web view's own load.
            WebViewState state = new WebViewState(view, url);
            EventBusHelper.post(state);
            return state.getLoaded();
        }

    }

    // Same visibility rule as updateWebView, but nothing is loaded: offline always shows the error
    // layout, and online shows it only while loadFailed is set.
    private void updateErrorLayout() {
        if (NetworkUtil.isNetworkConnected(this)) {

            webView.setVisibility(loadFailed ? View.GONE : View.VISIBLE);
            errorLayout.setVisibility(loadFailed ? View.VISIBLE : View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    // Receives the ActivityBackPressedCarrier posted by onBackPressedHandler. A first press shows a toast;
    // a second press within 2000 ms finishes the activity. Presses more than 2000 ms apart just
    // reset the timer.
    @Subscribe(priority = 0)
    public void backPressedExit(ActivityBackPressedCarrier holder) {
        long time = System.currentTimeMillis();
        // Example: presses at 10000 ms and 11500 ms are 1500 ms apart, so the second one finishes;
        // a press at 12100 ms after one at 10000 ms shows the toast again.
        if (time - lastBackPressTime > 2000) {
            Toast.makeText(context, R.string.tap_again_to_exit,
                    Toast.LENGTH_SHORT).show();
            lastBackPressTime = time;
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes reach subscribers after the base handling.
        EventBusHelper.post(new ActivityConfigHolder(this, newConfig));
    }

    @Override
    public void onClick(View v) {

    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive mode is reapplied each time the window regains focus.
        if (hasFocus) {
            hideSystemUi();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void hideSystemUi() {
        // Immersive sticky mode exists from API 19. The flags hide the status and navigation bars
        // and lay content out beneath them, and bars brought back by a swipe hide again on their
        // own.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    // Resume, pause, start, stop and restart each post a matching holder after the base call, so
    // subscribers see the activity already in its new state.
    @Override
    protected void onResume() {
        super.onResume();

        EventBusHelper.post(new ActivityResumeCarrier(this));
    }

    // The destroy holder is posted first, while the web view and the bus registration still exist.
    // The web view is then torn down, and the activity is unregistered before the base call.
    @Override
    protected void onDestroy() {
        EventBusHelper.post(new ActivityDestroyCarrier(this));

        StatManager.pageEnd(this, getString(R.string.app_name));
        if (webView != null) {
            webView.removeAllViews();
            webView.destroyWebView();
        }

        EventBusHelper.unregisterSafely(this);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        EventBusHelper.post(new ActivityRestartCarrier(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBusHelper.post(new ActivityStartCarrier(this));
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBusHelper.post(new ActivityStopCarrier(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBusHelper.post(new ActivityPauseCarrier(this));
    }

    // General bridge that calls the named page function with the holder's values.
    @Subscribe
    public void executeJs(VarargsHolder holder) {
        webView.callJs(holder.getName(), holder.getValues());
    }

    // Each channel result handler from here on calls one fixed PAG_CALLBACK page function and runs
    // on the thread that posted the holder.
    @Subscribe
    public void channelLoginSucceed(NameHolder holder) {
        webView.callJs("PAG_CALLBACK_channelLoginSuccess", holder.getName());
    }

    @Subscribe
    public void channelSavePlayerInfoFailed(ValueHolder holder) {
        webView.callJs("PAG_CALLBACK_channelSavePlayerInfoFailed", holder.getValue());
    }

    @Subscribe
    public void channelSavePlayerInfoSucceed(TokenHolder holder) {
        webView.callJs("PAG_CALLBACK_channelSavePlayerInfoSucceed", holder.getToken());
    }

    @Subscribe
    public void channelLoginFailed(LabelHolder holder) {
        webView.callJs("PAG_CALLBACK_channelLoginError", holder.getLabel());
    }

    @Subscribe
    public void channelLoginCanceld(LoginCanceledHolder holder) {
        webView.callJs("PAG_CALLBACK_channelLoginCancel");
    }

    @Subscribe
    public void queryUserInfoResult(NameBox box) {
        webView.callJs("PAG_CALLBACK_channelSetUserInfo", box.getName());
    }

    @Subscribe
    public void channelLogout(LoggedOutHolder holder) {
        webView.callJs("PAG_CALLBACK_channelLogout");
    }

    @Subscribe
    public void channelPayCancel(PayCanceledHolder holder) {
        webView.callJs("PAG_CALLBACK_channelPayCancel");
    }

    @Subscribe
    public void channelPayFailed(PairHolder holder) {
        // The second argument is wrapped in single quotes, so a value abc is passed as 'abc',
        // while the first is passed as given.
        webView.callJs("PAG_CALLBACK_channelPayFailed", holder.getFirst(), "'" + holder.getSecond() + "'");
    }

    @Subscribe
    public void channelPaySucceed(KeyValueHolder holder) {
        webView.callJs("PAG_CALLBACK_channelPaySuccess", holder.getKey(), "'" + holder.getValue() + "'");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pageFreshEvent(GameComment arg) {
        // A refresh reloads the home URL through updateWebView, network check included.
        updateWebView(homeUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goUrlEvent(GameIdHolder arg) {
        // The holder's game id value is loaded directly as a URL.
        updateWebView(arg.getGameId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLoginResultEvent(TitleHolder holder) {
        webView.setLoading(true);
        PassportApi.weixinLogin(holder.getTitle(),
                WeChatApi.getInstance().getAppId(),
                new Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        final LoginEntry entry = new Gson().fromJson(response, LoginEntry.class);
                        int command = -1;
                        String errorCode = entry.getErrorCode();

                        switch (errorCode) {
                            case "0000":
                                command = 0;
                                break;

                        }
                        switch (command) {
                            case 0:
                                loginWithToken(entry.getSid());
                                break;
                            default:
                                webView.setLoading(false);
                                ToastUtil.show(MainActivity.this, entry.getErrorMsg());
                                break;
                        }
                    }
                },
                new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        webView.setLoading(false);
                        AppLogger.error("wxLoginError", error);
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ykLoginEvent(GameSetting arg) {
        webView.setLoading(true);
        PassportApi.fetchServerInfo(
                new Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        ServerInfoEntry serverInfoEntry = new Gson().fromJson(response, ServerInfoEntry.class);
                        if ("0000".equals(serverInfoEntry.getCode())) {

                            ssoLogin(serverInfoEntry.getConfigs().getSsoKey());
                        } else {
                            webView.setLoading(false);
                            ToastUtil.show(MainActivity.this, "登录失败");
                        }
                    }
                },
                new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        webView.setLoading(false);
                        AppLogger.error("VolleyError=" + error.getMessage());
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void channnelLoginSuccessEvent(AppInfo arg) {
        // The event's name, url and path values become reportLoginResult's request URL, result and
        // gameId, in that order.
        reportLoginResult(arg.getName(), arg.getUrl(), arg.getPath());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void channnelLogoutSuccessEvent(GameCategory arg) {

        // Cookies are cleared before the reload, so the home page loads without the old session.
        clearCookies();
        updateWebView(homeUrl);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userLoginEvent(GameOrder arg) {
        Intent intent = new Intent(this, NativeLoginActivity.class);
        // Request code 1008 routes the screen's result to the login branch of onActivityResult.
        startActivityForResult(intent, 1008);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userCenterEvent(GameNotice arg) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userUpgradeEvent(GameRank arg) {
        Intent intent = new Intent(this, NativeLoginActivity.class);
        // The same login screen, with the userUpgrade extra set to true; its result goes through
        // the same 1008 branch.
        intent.putExtra("userUpgrade", true);
        startActivityForResult(intent, 1008);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userLogoutEvent(GamePayment arg) {


        // POSTs to the logout URL with both middle arguments null. Only on success are the update
        // flag reset, cookies cleared and home reloaded; a failure is only logged and the cookies
        // are kept.
        VolleyRequestManager.getInstance(this).postStringRequest(PassportApi.logoutUrl,
                null,
                null,
                new Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        updateRequired = 0;
                        clearCookies();
                        updateWebView(homeUrl);
                    }
                },
                new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppLogger.error("logout error!", error);
                    }
                });

    }

    // Removes all cookies, session ones included, with the older calls below API 21 and the
    // callback-taking calls from API 21; passing null means no completion callback is used.
    private void clearCookies() {
        if (Build.VERSION.SDK_INT < 21) {
            CookieManager.getInstance().removeAllCookie();
            CookieManager.getInstance().removeSessionCookie();
        } else {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().removeSessionCookies(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needUpdateEvent(UpgradeMessageAction config) {
        updateUrl = config.getUrl();
        updateVersion = config.getVersion();
        // Only a required value of exactly 1 marks the update as required; any other value gives
        // 0.
        if (config.getRequired() == 1) {
            updateRequired = 1;
        } else {
            updateRequired = 0;
        }
    }

    @Subscribe
    public void downloadFinishEvent(DownloadState arg) {
        // The holder's isUpdateRequired flag chooses between the success and the failure page
        // callback.
        if (arg.isUpdateRequired()) {
            webView.callJs("DOWNLOAD_SUCCESS");
        } else {

            webView.callJs("DOWNLOAD_FAILED");

        }
    }

    @Subscribe
    public void downloadProgressEvent(DownloadProgress arg) {

        // Progress is quoted, so a progress of 42 reaches the page as '42'.
        webView.callJs("DOWNLOAD_GetDownLoadProgress", "'" + arg.getProgress() + "'");
    }

    @Subscribe
    public void downloadGameEvent(GameDetail arg) {
        // Uses the version and URL from the last upgrade message; the download targets this app's
        // own package name.
        GamePackageManager.DownLoadGameInfo gameInfo = new GamePackageManager.DownLoadGameInfo(packageName, updateVersion, UrlConfig.getInstance().getAppName(), updateUrl);
        GamePackageManager.INSTANCE.downloadGame(context, gameInfo);

    }

    @Subscribe
    public void reDownloadEvent(GameGift arg) {
        // Uses the same stored version and URL, but is built without the app name.
        GamePackageManager.DownLoadGameInfo gameInfo = new GamePackageManager.DownLoadGameInfo(packageName, updateVersion, updateUrl);
        GamePackageManager.INSTANCE.reDownloadGame(context, gameInfo);

    }

    @Subscribe
    public void cancelDownloadEvnet(DownloadStatus arg) {

        // Cancelling passes the app name and true in place of a URL.
        GamePackageManager.INSTANCE.cancleDownloadGame(context, new GamePackageManager.DownLoadGameInfo(packageName, updateVersion, UrlConfig.getInstance().getAppName(), true));

    }

    // Like updateWebView for the home page, but it also fetches login types again and loads only
    // when the web view reports it is ready; visibility still follows loadFailed.
    @Subscribe
    public void refreshWebviewEvent(BaseConfig arg) {

        if (NetworkUtil.isNetworkConnected(this)) {

            PassportApi.fetchLoginTypes();

            if (webView.isReady())
                webView.loadUrl(homeUrl);
            webView.setVisibility(loadFailed ? View.GONE : View.VISIBLE);
            errorLayout.setVisibility(loadFailed ? View.VISIBLE : View.GONE);
        } else {
            webView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    // Each touch-down reports its y position plus 50 px to the keyboard helper before normal
    // dispatch. For example, a tap at y = 300.7 gives (int) 300.7 + 50 = 350. The event is always
    // passed on, so no touch is consumed here.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        float y = ev.getY();

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            scrollHelper.setKeyboardHeight((int) y + 50);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Subscribers see the key first; if any of them sets the holder's flag, the key is
        // consumed and the base handling is skipped.
        KeyEventHolder holder = new KeyEventHolder(this, keyCode, event);
        EventBusHelper.post(holder);
        if (holder.getFlag()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // All results are forwarded to subscribers first. For request 1008 from the login screens,
    // RESULT_OK continues with the ssoKey extra via ssoLogin; any other result, such as a cancel,
    // reloads the home page.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        EventBusHelper.post(new ActivityResultCarrier(this, requestCode, resultCode, data));

        if (requestCode == 1008) {

            if (resultCode == RESULT_OK) {

                ssoLogin(data.getStringExtra("ssoKey"));
            } else {
                updateWebView(homeUrl);
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The stored intent is replaced before subscribers are told, so getIntent calls from then
        // on return the new one.
        this.setIntent(intent);
        EventBusHelper.post(new ActivityNewIntentCarrier(this, intent));
    }
}
