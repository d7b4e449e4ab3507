/*
 * Bridges the hall page's JavaScript to native code. Each @JavascriptInterface method is callable
 * from the page and does one of three things: answers at once (device, version, network, clipboard
 * and game status, often as JSON strings), starts an activity, or posts an event object on the
 * event bus for other components to handle. Results that arrive later go back to the page through
 * webView.callJs under PAG_CALLBACK_ names. Device info is gathered once in the constructor and
 * reused by the getters, and one Gson instance both parses incoming JSON and writes outgoing
 * results. Page calls arrive on a WebView background thread, so window and toast work is posted
 * with runOnUiThread in several methods.
 */
package com.pingan.gamecenter.js;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.pingan.eventbus.EventBusHelper;
import com.pingan.holder.ActivityFlagHolder;
import com.pingan.holder.ActivityHolder;
import com.pingan.holder.PlayerInfoHolder;
import com.pingan.holder.PayOrderHolder;
import com.pingan.holder.ActivityWrapper;
import com.pingan.holder.AccountCenterHolder;
import com.pingan.holder.EnabledHolder;
import com.pingan.holder.QQLoginHolder;
import com.pingan.holder.MutableTextHolder;
import com.pingan.holder.GuestLoginHolder;
import com.pingan.holder.SwitchAccountHolder;
import com.pingan.holder.QueryUserInfoHolder;
import com.pingan.holder.WXLoginHolder;
import com.pingan.holder.TextHolder;
import com.pingan.holder.RealNameAuthHolder;
import com.pingan.gamecenter.GameCenterSdk;
import com.pingan.gamecenter.activity.AliPayActivity;
import com.pingan.gamecenter.activity.BaseWebActivity;
import com.pingan.gamecenter.activity.ExchangeActivity;
import com.pingan.gamecenter.activity.GameWebActivity;
import com.pingan.gamecenter.activity.LoginActivity;
import com.pingan.gamecenter.activity.PayActivity;
import com.pingan.gamecenter.activity.PhotoPreviewActivity;
import com.pingan.gamecenter.activity.RechargeActivity;
import com.pingan.gamecenter.activity.RegistrationActivity;
import com.pingan.gamecenter.activity.SmsPaySendActivity;
import com.pingan.gamecenter.config.UrlConfig;
import com.pingan.gamecenter.config.WeChatApi;
import com.pingan.gamecenter.data.DeviceInfoBean;
import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.manager.GamePackageManager;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.manager.SessionCache;
import com.pingan.gamecenter.model.DownloadStatus;
import com.pingan.gamecenter.model.GameComment;
import com.pingan.gamecenter.model.GameIdHolder;
import com.pingan.gamecenter.model.GameNotice;
import com.pingan.gamecenter.model.GameOrder;
import com.pingan.gamecenter.model.GamePayment;
import com.pingan.gamecenter.model.GameRank;
import com.pingan.gamecenter.model.GameSetting;
import com.pingan.gamecenter.model.UpgradeMessageAction;
import com.pingan.gamecenter.resource.StringId;
import com.pingan.gamecenter.resource.StringResolver;
import com.pingan.gamecenter.util.NetworkUtil;
import com.pingan.gamecenter.util.VersionUtils;
import com.pingan.gamecenter.util.WxShareHelper;
import com.pingan.gamecenter.view.BaseWebView;
import com.pingan.gamecenter.view.GameHallView;
import com.pingan.jkframe.util.AppLogger;
import com.pingan.jkframe.util.DialogUtils;
import com.pingan.jkframe.util.StringUtil;
import com.pingan.jkframe.util.ToastUtil;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 游戏中心WebView的JS接口实现
 */
public class GameCenterJavaScriptInterface implements JsInterface {

    /**
     * Returned as-is by getJsVersion, so the page can check which bridge methods it may call.
     */
    private static final int PAG_JS_VERSION = 11;

    /**
     * Shared by toJson and by the parsing in startGame2 and login.
     */
    private Gson gson = new Gson();

    /**
     * Time of the previous exit() call in milliseconds; it starts at 0, so the first call always
     * falls outside the confirm window.
     */
    private long lastExitTime;

    /**
     * Window in milliseconds within which a second exit() call really exits.
     */
    private long EXIT_CONFIRM_INTERVAL = 5000;

    //===================================================================================
    // 变量
    //===================================================================================

    protected Activity activity;
    protected BaseWebView webView;


    //===================================================================================
    // 初始化
    //===================================================================================

    protected DeviceInfoBean deviceInfoBean;

    /**
     * Device info is read from the activity once here; getPackageName, getVersion and
     * getDeviceInfo all reuse this snapshot instead of querying again.
     */
    public GameCenterJavaScriptInterface(Activity activity, BaseWebView webView) {
        this.activity = activity;
        this.webView = webView;
        deviceInfoBean = new DeviceInfoBean();
        DeviceInfoBean.DeviceInfo deviceInfo = new DeviceInfoBean.DeviceInfo();
        deviceInfo.initDeviceInfo(deviceInfo, activity);
        deviceInfoBean.setDeviceInfo(deviceInfo);
    }

    //===================================================================================
    // 实现JsInterface
    //===================================================================================

    @Override
    public String getInterfaceName() {
        return "";
    }

    //===================================================================================
    // 实现JS接口
    //===================================================================================

    /**
     * 获取jsVersion
     */
    @JavascriptInterface
    public int getJsVersion() {
        return PAG_JS_VERSION;
    }

    /**
     * 获取appName
     */
    @JavascriptInterface
    public String getAppName() {
        // Requires the web view to be a GameHallView; any other BaseWebView subtype makes this
        // cast throw ClassCastException.
        return ((GameHallView) webView).getAppName();
    }

    /**
     * 获取appPackageName
     */
    @JavascriptInterface
    public String getPackageName() {
        // Builds the JSON by string concatenation with no escaping, e.g.
        // {"packageName":"com.example.game"}.
        return "{\"packageName\":\"" + deviceInfoBean.getDeviceInfo().getPackageName() + "\"}";
    }

    /**
     * 获取版本号
     */
    @JavascriptInterface
    public String getVersion() {
        // versionCode is written unquoted as a number, e.g.
        // {"versionName":"1.2.0","versionCode":12}.
        return "{\"versionName\":\"" + deviceInfoBean.getDeviceInfo().getVersionName()
                + "\",\"versionCode\":" + deviceInfoBean.getDeviceInfo().getVersionCode() + "}";
    }

    /**
     * 获取起始页地址
     */
    @JavascriptInterface
    public String getStartPageUrl() {
        return UrlConfig.getInstance().getUrl();
    }

    @JavascriptInterface
    public String getDeviceInfo() {
        // Serializes the whole DeviceInfo object with a new Gson; the output is the same as with
        // the shared instance.
        return new Gson().toJson(deviceInfoBean.getDeviceInfo());
    }

    public DeviceInfoBean.DeviceInfo getDeviceInfo_1() {
        return deviceInfoBean.getDeviceInfo();
    }


    /**
     * 检查是否有网络
     */
    @JavascriptInterface
    public boolean isNetworkConnected() {
        return NetworkUtil.isNetworkConnected(activity);
    }

    /**
     * 检查是否wifi已连接
     */
    @JavascriptInterface
    public boolean isWifiConnected() {
        return NetworkUtil.isWifiConnected(activity);
    }

    /**
     * 设置保持屏幕常亮
     */
    @JavascriptInterface
    public void setKeepScreenOn() {
        // Window flags must be changed on the UI thread, and bridge calls arrive on a WebView
        // thread, hence the hop.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }

    /**
     * 停止加载框
     */
    @JavascriptInterface
    public void stopLoading() {
        webView.setLoading(false);
    }

    /*
     * 游戏的管理
     */

    /**
     * 获取游戏状态
     */
    @JavascriptInterface
    public String getGameStatus(String packageName, int version) {
        // The status is picked in a fixed order, so installed beats downloading, which beats
        // waiting, then downloaded, then none. Example: getGameVersion gives -1 (not installed),
        // and a session progress of 40 yields downloading with 40.
        GameStatus status; // 游戏状态
        int gameVersion = GamePackageManager.INSTANCE.getGameVersion(activity, packageName);
        if (gameVersion >= 0) { // 已安装
            status = GameStatus.installed(packageName, gameVersion);
        } else { // 已下载或者未下载
            // 检查游戏是否正在下载
            int progress = SessionCache.getInstance().getIntValue(packageName);
            // A negative progress means there is no active download for this package.
            if (progress >= 0) { // 正在下载
                status = GameStatus.downloading(packageName, progress);
            } else if (SessionCache.getInstance().hasTag(packageName)) { // 下载等待
                status = GameStatus.waiting(packageName);
            } else if (GamePackageManager.INSTANCE.isDownloaded(packageName, version)) { // 已下载
                status = GameStatus.downloaded(packageName);
            } else { // 未下载
                status = GameStatus.non(packageName);
            }
        }
        return toJson(status);
    }


    /**
     * 下载游戏安装包
     */
    @JavascriptInterface
    public void downloadGame(String packageName, int version, String icon, String url) {
        GamePackageManager.DownLoadGameInfo game = new GamePackageManager.DownLoadGameInfo(packageName, version, icon, url);
        GamePackageManager.INSTANCE.downloadGame(activity, game);
    }

    /**
     * 下载应用自升级
     */
    @JavascriptInterface
    public void appUpgrade(String url) {
        String packageName = activity.getPackageName();
        int version = GamePackageManager.INSTANCE.getGameVersion(activity, packageName);
        // Self-upgrade reuses the game download path, with this app's own package, its installed
        // version and the fixed icon label "GameHall".
        GamePackageManager.DownLoadGameInfo game = new GamePackageManager.DownLoadGameInfo(packageName, version, "GameHall", url);
        GamePackageManager.INSTANCE.downloadGame(activity, game);
    }

    /**
     * 取消下载
     */
    @JavascriptInterface
    public void cancelDownload() {
        // Posts an empty DownloadStatus with no package, so whichever subscriber handles it
        // decides what to stop.
        EventBusHelper.post(new DownloadStatus());
    }

    /**
     * 安装游戏
     */
    @JavascriptInterface
    public void installGame(String packageName, int version) {
        boolean success = GamePackageManager.INSTANCE.installGame(activity, packageName, version);
        if (!success) {
            // On a failed install the page is told the game is downloaded, so it can offer the
            // install again.
            webView.callJs("PAG_CALLBACK_gameStatus", toJson(GameStatus.downloaded(packageName)));
        }
    }

    /**
     * 启动游戏
     */
    @JavascriptInterface
    public void startGame(String packageName) {
        GamePackageManager.INSTANCE.startGame(activity, packageName);
    }

    /**
     * 启动游戏并传入用户信息
     */
    @JavascriptInterface
    public void startGame2(String packageName, String user) {
        // An empty user string launches the game with a null user; malformed JSON makes Gson throw
        // instead.
        GameUser gameUser = null;
        if (!StringUtil.isEmpty(user)) {
            gameUser = gson.fromJson(user, GameUser.class);
        }
        GamePackageManager.INSTANCE.startGame(activity, packageName, gameUser);
    }

    /**
     * 启动浏览器<br>
     */
    @JavascriptInterface
    public void startUrl(String url) {
        Uri uri = Uri.parse(url);
        // If no installed app handles ACTION_VIEW for this URI, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }

    /**
     * 启动web游戏<br>
     */
    @JavascriptInterface
    public void startWebGame(String packageName) {
        GameWebActivity.start(activity, packageName);
        // The current activity closes after the web game activity is launched, so Back won't
        // return to it.
        activity.finish();
    }


    /*
     * 用户的管理
     */

    /**
     * 查询用户是否登录
     */
    @JavascriptInterface
    public String isLogin() {
        GameUser user = GameUserManager.INSTANCE.getUser();
        // A page gets failure whenever GameUserManager holds no user, with no other check.
        LoginResult result = user == null ? LoginResult.failure() : LoginResult.success(user);
        return toJson(result);
    }

    /**
     * 用户登录
     */
    @JavascriptInterface
    public void login(String userJson) {
        // Empty or null input is ignored; the current login state stays as it is.
        if (!StringUtil.isEmpty(userJson)) {
            GameUser user = gson.fromJson(userJson, GameUser.class);
            GameUserManager.INSTANCE.login(user);
        }
    }

    /**
     * 用户登出
     */
    @JavascriptInterface
    public void logout() {
        GameUserManager.INSTANCE.logout();
    }

    /**
     * 从相册选择图片
     */
    @JavascriptInterface
    public void selectAlbum(String token) {
        PhotoPreviewActivity.startPick(activity, token);
    }

    /**
     * 拍照
     */
    @JavascriptInterface
    public void selectPhoto(String token) {
        PhotoPreviewActivity.startCapture(activity, token);
    }

    /**
     * 清除用户头像
     */
    @JavascriptInterface
    public void clearPhoto() {
        GameUserManager.INSTANCE.clearUserIcon();
    }


    /*
     * 充值
     */

    /**
     * 充值
     */
    @JavascriptInterface
    public void recharge() {
        RechargeActivity.start(activity);
    }

    /**
     * 兑换
     */
    @JavascriptInterface
    public void exchange() {
        ExchangeActivity.start(activity);

    }

    /**
     * 兑换
     *
     * @param payNo 支付卡号
     */
    @JavascriptInterface
    public void exchange(String payNo) {
        ExchangeActivity.startWithOrderId(activity, payNo);
    }

    /**
     * 支付宝充值
     */
    @JavascriptInterface
    public void alipay(long amount, String orderId) {
        AliPayActivity.start(activity, amount, orderId);
    }

    /**
     * web版游戏的充值
     *
     * @param productName 应用名称
     * @param orderNo     内部订单号
     * @param amount      支付金额
     * @param devName     研发商名称
     * @param devOrderNo  开发商生成的订单号
     */
    @JavascriptInterface
    public void payGuessing(String productName, String orderNo, long amount, String devName, String devOrderNo) {
        PayActivity.start(activity, orderNo, amount, productName, devName, devOrderNo);
    }

    /**
     * 发送信息充值请求
     *
     * @param phoneNumber 信息发送到该手机号码
     * @param textBody    充值信息内容
     * @param total       支付总价
     * @param rate        比率，传入时取倒数
     */
    @JavascriptInterface
    public void smsPay(String phoneNumber, String textBody, long total, double rate) {
        // The reciprocal of rate is passed on as a double, e.g. rate 0.1 becomes 10.0; rate 0
        // yields Infinity rather than an exception.
        SmsPaySendActivity.start(activity, phoneNumber, textBody, total, 1 / rate);
    }

    @JavascriptInterface
    public void pay(String orderNo, long total, String productDesc) {
        // Same target as payGuessing but a different PayActivity.start overload, with its own
        // argument order.
        PayActivity.start(activity, total, productDesc, orderNo);
    }


    /*
     * 分享
     */

    /**
     * 微信好友分享接口
     *
     * @param flag      好友、朋友圈分享标志 1：微信好友，2：微信朋友圈
     * @param title     标题
     * @param desc      描述
     * @param thumbnail 缩略图地址
     * @param url       点击打开的网址
     */
    @JavascriptInterface
    public void shareToWX(final int flag, final String title, final String desc, final String thumbnail, final String url) {
        AppLogger.debug("shareToWx:flag=" + flag + "\ntitle=" + title + "\ncontent=" + desc + "\nimgUrl=" + thumbnail + "\nwebsite=" + url);
        // Returns early when WeChat is missing, after posting a toast to the UI thread.
        if (!WeChatApi.getInstance().getApi().isWXAppInstalled()) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    ToastUtil.show(activity, "");
                }
            });
            return;
        }
        ToastUtil.show(GameCenterSdk.getContext(), "分享中，请稍后……");

        // Only flag 2 shares to the timeline; 1 and any other value share to a friend chat.
        WxShareHelper.getInstance().shareWebpage(GameCenterSdk.getContext(), url, title, desc, thumbnail, "webpage", flag == 2);
    }

    /**
     * 微信分享接口，标题取应用名称
     *
     * @param flag      好友、朋友圈分享标志 1：微信好友，2：微信朋友圈
     * @param desc      描述
     * @param thumbnail 缩略图地址
     * @param url       点击打开的网址
     */
    @JavascriptInterface
    public void shareToWX(final int flag, final String desc, final String thumbnail, final String url) {
        AppLogger.debug("shareToWx:flag=" + flag + "\ncontent=" + desc + "\nimgUrl=" + thumbnail + "\nwebsite=" + url);
        if (!WeChatApi.getInstance().getApi().isWXAppInstalled()) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    ToastUtil.show(activity, "");
                }
            });
            return;
        }
        ToastUtil.show(GameCenterSdk.getContext(), "分享中，请稍后……");

        // Same flow as the five-argument version, but the title is the app name read from the
        // context.
        WxShareHelper.getInstance().shareWebpage(GameCenterSdk.getContext(), url, VersionUtils.getAppName(GameCenterSdk.getContext()), desc, thumbnail, "webpage", flag == 2);
    }

    /**
     * 微信图片分享接口
     *
     * @param flag      好友、朋友圈分享标志 1：微信好友，2：微信朋友圈
     * @param thumbnail 图片地址
     */
    @JavascriptInterface
    public void shareImageUrl(final int flag, final String thumbnail) {
        AppLogger.debug("shareImageUrl:flag=" + flag + "\nimgUrl=" + thumbnail);
        if (!WeChatApi.getInstance().getApi().isWXAppInstalled()) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    ToastUtil.show(activity, "");
                }
            });
            return;
        }
        ToastUtil.show(GameCenterSdk.getContext(), "分享中，请稍后……");

        // The image is shared by URL; as above, flag 2 selects the timeline and any other value a
        // friend chat.
        WxShareHelper.getInstance().shareImageByType(GameCenterSdk.getContext(), thumbnail, 10002, null, flag == 2);
    }


    /*
     * 跳转
     */

    /**
     * 跳转到统一注册界面
     */
    @JavascriptInterface
    public void requestRegister() {
        RegistrationActivity.start(activity);
    }

    /**
     * 跳转到统一登录界面
     */
    @JavascriptInterface
    public void requestLogin() {
        LoginActivity.start(activity);
    }

    /**
     * 登出并通知页面
     */
    @JavascriptInterface
    public void requestLogout() {
        // Local logout happens first, so the page's callback runs after the user is already
        // cleared.
        logout();
        webView.callJs("PAG_CALLBACK_logout");
    }


    /*
     * 其他
     */

    /**
     * 复制到剪切板
     *
     * @param content 复制内容
     */
    @JavascriptInterface
    public void copy(String content) {
        // Uses the text-only clipboard API, so only plain text is stored.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(content);
    }

    /**
     * 粘贴板内容
     */
    @JavascriptInterface
    public String paste() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = clipboard.getText();
        // An empty clipboard gives the page an empty string rather than null.
        return text == null ? "" : text.toString();
    }

    @JavascriptInterface
    public void alert(String message) {
        DialogUtils.showAlert(activity, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The page gets PAG_CALLBACK_alert only when the dialog button is clicked, not
                // when the alert is shown.
                webView.callJs("PAG_CALLBACK_alert");
            }
        });
    }

    @JavascriptInterface
    public void confirm(String message) {
        DialogUtils.showConfirm(activity, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The callback carries no argument, so the which value from the dialog doesn't
                // reach the page.
                webView.callJs("PAG_CALLBACK_confirm");
            }
        });
    }

    /**
     * 启动WX登录
     */
    @JavascriptInterface
    public void wxlogin() {
        // isWXAppInstalled handles its own warnings, so this just stops.
        if (!isWXAppInstalled()) {
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // The scope asks WeChat for user-info authorization; state is echoed back with the auth
        // reply.
        req.scope = "snsapi_userinfo";
        req.state = "weichat_sdk_demo";
        IWXAPI api = WeChatApi.getInstance().getApi();
        api.sendReq(req);
    }

    /**
     * 检测用户设备是否安装了微信
     */
    @JavascriptInterface
    public boolean isWXAppInstalled() {
        IWXAPI api = WeChatApi.getInstance().getApi();
        String warningText = "";
        if (!VersionUtils.isVersionSupported(activity)) {
            warningText = "";
        } else if (!api.isWXAppInstalled()) { //是否已安装微信
            warningText = "";
        } else if (api.getWXAppSupportAPI() < Build.SDK_INT) { //是否支持微信API
            warningText = "";
        }
        if (!TextUtils.isEmpty(warningText)) {
            final String text = warningText;
            // The text is copied into a final local so the Runnable can capture it.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    ToastUtil.show(activity, text);
                }
            });
            return false;
        }
        return WeChatApi.getInstance().getApi().isWXAppInstalled();
    }

    @JavascriptInterface
    public void ykLogin() {
        // Same version gate as userLogin; when it passes, only a GameSetting event is posted and
        // the bus subscribers do the rest.
        if (!VersionUtils.isVersionSupported(activity)) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    ToastUtil.show(activity, "");
                }
            });
            return;
        }
        EventBusHelper.post(new GameSetting());
    }

    @JavascriptInterface
    public void userLogin() {
        if (!VersionUtils.isVersionSupported(activity)) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    ToastUtil.show(activity, "");
                }
            });
            return;
        }
        // Posts a GameOrder event once the version check passes; nothing here touches the user
        // state.
        EventBusHelper.post(new GameOrder());
    }

    /**
     * 用户登出
     */
    @JavascriptInterface
    public void userLogout() {
        // Only posts a GamePayment event; the user state isn't changed here.
        EventBusHelper.post(new GamePayment());
    }

    @JavascriptInterface
    public void userUpgrade() {
        EventBusHelper.post(new GameRank());
    }

    @JavascriptInterface
    public void pageFresh() {
        EventBusHelper.post(new GameComment());
    }

    @JavascriptInterface
    public void setNativeBarDirection(String params) {
        Intent intent = new Intent();
        // The action is "setNativeBarDirection" plus this app's package name, so only receivers
        // registered for that exact action get the raw params string.
        intent.setAction("setNativeBarDirection" + activity.getPackageName());
        intent.putExtra("params", params);
        activity.sendBroadcast(intent);
    }

    /**
     * 用户中心
     */
    @JavascriptInterface
    public void userCenter() {
        EventBusHelper.post(new GameNotice());
    }

    @JavascriptInterface
    public void selectPhotoForFeedback(final int index, final String token) {
        PhotoPreviewActivity.startCapture(activity, index, token);
    }

    @JavascriptInterface
    public void selectAlbumForFeedback(final int index, final String token) {
        PhotoPreviewActivity.startPick(activity, index, token);
    }


    /**
     * 升级提示
     */
    @JavascriptInterface
    public void upgradeMessage(int flag, int merge, String message) {
        EventBusHelper.post(new UpgradeMessageAction(flag, merge, message));
    }

    /**
     * 获取渠道账号
     */
    @JavascriptInterface
    public String getChannelAccount() {
        // The answer is read right after post returns, so only a subscriber that fills the holder
        // during delivery affects it; otherwise the text stays unset and "" is returned.
        MutableTextHolder holder = new MutableTextHolder();
        EventBusHelper.post(holder);

        if (holder.getText() == null) {
            return "";
        }
        return holder.getText();
    }


    @JavascriptInterface
    public void channelLogin() {
        EventBusHelper.post(new ActivityWrapper(activity));
    }


    @JavascriptInterface
    public void channelLoginQQ() {
        EventBusHelper.post(new QQLoginHolder());

    }

    @JavascriptInterface
    public void channelLoginWX() {
        EventBusHelper.post(new WXLoginHolder());

    }

    @JavascriptInterface
    public void channelLoginGuest() {
        EventBusHelper.post(new GuestLoginHolder());

    }


    @JavascriptInterface
    public void channelLogout() {
        EventBusHelper.post(new ActivityHolder(activity));
    }


    @JavascriptInterface
    public String channelIsLogined() {
        EnabledHolder holder = new EnabledHolder();
        EventBusHelper.post(holder);
        // Reports the holder's flag as "1" or "0" strings, as filled in by a subscriber during
        // post.
        return holder.getEnabled() ? "1" : "0";

    }

    @JavascriptInterface
    public void channelSavePlayerInfo(String info) {
        EventBusHelper.post(new PlayerInfoHolder(activity, info));
    }


    @JavascriptInterface
    public void channelPay(String orderInfo) {
        EventBusHelper.post(new PayOrderHolder(activity, orderInfo));
    }

    @JavascriptInterface
    public void queryChannelUserInfo() {
        EventBusHelper.post(new QueryUserInfoHolder());
    }


    @JavascriptInterface
    public void channelOpenAccountCenter() {
        EventBusHelper.post(new AccountCenterHolder());
    }


    @JavascriptInterface
    public void channelPopVisible(int visible) {
        // Any nonzero value counts as visible, e.g. 2 and -1 both give true.
        EventBusHelper.post(new ActivityFlagHolder(activity, visible != 0));
    }

    @JavascriptInterface
    public String channelLoginCheck() {
        TextHolder holder = new TextHolder();
        EventBusHelper.post(holder);
        // Unlike getChannelAccount there is no empty-string fallback; whatever the holder holds
        // after post is returned.
        return holder.getText();
    }

    @JavascriptInterface
    public void channelSwitchAccount() {
        EventBusHelper.post(new SwitchAccountHolder());
    }


    @JavascriptInterface
    public void channelRealNameAuth(String realNameAuth) {
        EventBusHelper.post(new RealNameAuthHolder(realNameAuth));
    }

    /**
     * Requires the hosting activity to be a BaseWebActivity, or the cast throws
     * ClassCastException; voiceEnd has the same requirement.
     */
    @JavascriptInterface
    public void voiceStart() {
        ((BaseWebActivity) activity).onVoiceStart();
    }

    @JavascriptInterface
    public void voiceEnd() {

        ((BaseWebActivity) activity).onVoiceEnd();
    }

    @JavascriptInterface
    public void goUrl(String gameId) {
        EventBusHelper.post(new GameIdHolder(gameId));
    }


    @JavascriptInterface
    public boolean canShare() {
        // Sharing availability simply mirrors GameCenterSdk.isEnabled().
        if (GameCenterSdk.isEnabled()) {
            return true;
        }
        return false;
    }


    @JavascriptInterface
    public void exit() {
        long now = System.currentTimeMillis();

        // Double-press exit: a call at 10000 ms after the start shows the toast (10000 - 0 ≥
        // 5000); a call at 13000 ms exits (3000 < 5000); a call at 20000 ms shows the toast again.
        if (now - lastExitTime < EXIT_CONFIRM_INTERVAL) {
            GameCenterSdk.sendExitBroadcast();
        } else {
            ToastUtil.show(activity, StringResolver.getText(StringId.exit_confirm));
        }

        // Updated on every call, including the one that exits, so each press opens a new window.
        lastExitTime = now;
    }

    @JavascriptInterface
    public void exitWithoutAlert() {
        AppLogger.debug("exitWithoutAlert()");
        // Exits at once, skipping the exit() confirm window and leaving lastExitTime untouched.
        GameCenterSdk.sendExitBroadcast();
    }

    @JavascriptInterface
    public void album() {
        PhotoPreviewActivity.startPick(activity);
    }

    @JavascriptInterface
    public void photo() {
        PhotoPreviewActivity.startCapture(activity);
    }

    @JavascriptInterface
    public void finish() {
        activity.finish();
    }

    @JavascriptInterface
    public void selectPhotoForIntegralWall(int index, int targetId, String token) {

        // The integral-wall variants pass index and targetId through with the token.
        PhotoPreviewActivity.startCapture(activity, index, targetId, token);
    }

    @JavascriptInterface
    public void selectAlbumForIntegralWall(int index, int targetId, String token) {
        PhotoPreviewActivity.startPick(activity, index, targetId, token);
    }


    //===================================================================================
    // 工具
    //===================================================================================

    protected String toJson(Object o) {
        // Uses the shared Gson instance, so every JSON result from this class is written the same
        // way.
        return gson.toJson(o);
    }


}
