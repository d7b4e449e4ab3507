/*
 * Runs registration as a web page. The URL registered under the name `GameRegistrationWebUrl` is
 * loaded into a `UrlWebView`, and this activity is set as its callback. When the page reports a
 * result string, it is parsed with Gson as a `GameUser`, that user is logged in, and the screen
 * closes with `RESULT_OK`, which callers of `RegistrationActivity.start` receive under request
 * 1001.
 */
package com.pingan.gamecenter.activity;

import android.os.Bundle;
import android.util.Log;

import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.manager.GameUserManager;
import com.pingan.gamecenter.view.UrlWebView;
import com.pingan.jkframe.api.ApiMeta;
import com.pingan.jkframe.json.GsonProvider;

public class RegistrationWebActivity extends BaseWebActivity implements UrlWebView.UrlCallback {
    public static final String TAG = "RegistrationWebActivity";
    @Override
    protected void onSetup(Bundle savedInstanceState) {
        UrlWebView urlWebView = new UrlWebView(this);
        setContentView(urlWebView);
        // Loading starts only after the URL and the listener are set, so a result from the page
        // can reach `onResult`.
        String gameUrl = ApiMeta.findByName("GameRegistrationWebUrl").getUrl();
        urlWebView.setUrl(gameUrl);
        urlWebView.setOnListener(this);
        urlWebView.loadSavedUrl();
    }

    @Override
    public void onResult(String str) {
        Log.i(TAG, "RegistrationJson received");
        // A string that Gson cannot parse as a `GameUser` throws here, before any login happens.
        GameUser gameUser = new GsonProvider().getGson().fromJson(str, GameUser.class);
        GameUserManager.INSTANCE.login(gameUser);
        this.setResult(RESULT_OK);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
