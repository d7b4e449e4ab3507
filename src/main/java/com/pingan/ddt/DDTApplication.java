/*
 * Sets up the app process. On attach it installs multidex and registers event subscribers. On
 * create it posts the application to the event bus, configures crash reporting and initialises the
 * game-center, stats and speech SDKs. It also selects test or production URLs from string
 * resources and starts a background download of the white list. The attach, create,
 * configuration-change and terminate callbacks each go out as holder events through
 * EventBusHelper, so other modules learn of them by subscribing rather than through direct
 * references.
 */
package com.pingan.ddt;

import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.SpeechUtility;
import com.pingan.eventbus.EventBusHelper;
import com.pingan.wrapper.ApplicationHolder;
import com.pingan.wrapper.ConfigHolder;
import com.pingan.wrapper.ContextHolder;
import com.pingan.wrapper.ApplicationTerminateHolder;
import com.pingan.wrapper.StringHolder;
import com.pingan.ddt.activity.MainActivity;
import com.pingan.ddt.jiuyao.R;
import com.pingan.gamecenter.GameCenterSdk;
import com.pingan.gamecenter.config.UrlConfig;
import com.pingan.gamecenter.config.WeChatApi;
import com.pingan.gamecenter.data.WhiteList;
import com.pingan.gamecenter.jiuyao.JiuYaoChannelManager;
import com.pingan.gamecenter.manager.SharedPreferencesManager;
import com.pingan.jkframe.api.ApiMeta;
import com.pingan.jkframe.json.GsonProvider;
import com.pingan.jkframe.stats.StatManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class DDTApplication extends MultiDexApplication {
    /**
     * Runs the request on a new thread so the network call stays off the main thread, and the
     * result is only persisted, never returned. A non-200 status or any exception ends the thread
     * without calling saveObject, so whatever list was stored before is left in place.
     */
    private static void fetchWhiteList(final Context context) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try{
                    HttpClient httpClient = new DefaultHttpClient();
                    // The current time in milliseconds is appended as a v parameter, so each
                    // request URL differs and a cache cannot serve an old copy.
                    HttpGet httpGet = new HttpGet(ApiMeta.findByName("WhiteList").getUrl() + "?v=" + System.currentTimeMillis());
                    HttpResponse response = httpClient.execute(httpGet);
                    if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        String json = EntityUtils.toString(response.getEntity(), "utf-8");
                        parseWhiteList(json);
                    }
                }catch(Exception e) {}
            }

            // Deserialises the body with a Gson from GsonProvider and stores the object under the
            // WHITE_LIST preferences key.
            private WhiteList parseWhiteList(String json) {
                WhiteList whiteList = new GsonProvider().getGson().fromJson(json, WhiteList.class);
                SharedPreferencesManager.INSTANCE.saveObject(SharedPreferencesManager.SharedPreferencesObject.WHITE_LIST, whiteList);
                return whiteList;
            }
        }).start();
    }

    /**
     * The cmdline file holds the process name followed by NUL bytes rather than a newline, so
     * readLine returns name plus NULs. trim strips those NULs because they are below the space
     * character. The method returns null if the file is empty, cannot be opened, or anything
     * throws.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before the following calls load classes that could sit
        // in a secondary dex file.
        MultiDex.install(this);
        initCacheWebView();
        // The channel manager is registered before the ContextHolder post, so it is already
        // subscribed when that event goes out.
        EventBusHelper.registerSafely(JiuYaoChannelManager.getInstance());
        EventBusHelper.post(new ContextHolder(base));
    }

    /**
     * Loads the cache web view manager by name and registers a fresh instance, so the app still
     * starts when that class is not packaged. Only the three reflection exceptions are caught, and
     * the outcome is only logged.
     */
    private void initCacheWebView() {
        boolean success = true;
        try {
            Class cls = Class.forName("com.pingan.gamecenter.cachewebviewlib.CacheWebViewManage");
            EventBusHelper.registerSafely(cls.newInstance());
        } catch (ClassNotFoundException e) {
            success = false;
        } catch (IllegalAccessException e) {
            success = false;
        } catch (InstantiationException e) {
            success = false;
        }
        Log.d("CacheWebView", success ? "CacheWebView初始化成功" : "CacheWebView初始化失败");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventBusHelper.post(new ConfigHolder(newConfig));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBusHelper.post(new ApplicationHolder(this));
        // Unlike the other holder events this one is posted as sticky, carrying the MainActivity
        // class name.
        EventBusHelper.postSticky(new StringHolder(MainActivity.class.getName()));


        // Bugly 崩溃上报
        String processName = getProcessName(android.os.Process.myPid());
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Crash reports upload only from the main process, whose name equals the package name:
        // "pkg" uploads but "pkg:remote" does not. If the name could not be read, uploading stays
        // on.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // The same TD_CHANNEL_VALUE string also becomes the game-center user id below.
        strategy.setAppChannel(getString(R.string.TD_CHANNEL_VALUE));
        CrashReport.initCrashReport(getApplicationContext(), getString(R.string.BUGLY_ID), true, strategy);

        StatManager.register(this);
        GameCenterSdk.initSdk(this);
        GameCenterSdk.setUserId(getString(R.string.TD_CHANNEL_VALUE));
        SpeechUtility.createUtility(this, "appid=" + getString(R.string.MSC_APP_ID));
        setURL();

        fetchWhiteList(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        EventBusHelper.post(new ApplicationTerminateHolder());
    }

    private void setURL() {
        // 根据ENVIROMENT切换测试/生产环境
        boolean featureOpenOnDevEnv = "0".equals(getString(R.string.ENVIROMENT));
        UrlConfig.init(featureOpenOnDevEnv, featureOpenOnDevEnv ? getString(R.string.TEST_URL) : getString(R.string.PRODUCE_URL));
        WeChatApi.init(getString(R.string.WX_KEY));
    }
}
