/*
 * Runs password encryption inside a hidden WebView that loads a local HTML asset with JavaScript
 * enabled. The caller's callback object is exposed to the page's scripts as "myObject". When the
 * page finishes loading, the callback's onEncrypterReady is called. After that, encryptPassword
 * calls the page's PSAPassword function with the escaped password and a key chosen by environment.
 * Callers should wait for onEncrypterReady before encrypting, since the script function exists
 * only after the asset has loaded.
 */
package com.pingan.gamecenter.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pingan.jkframe.api.ApiMeta;

@SuppressLint("SetJavaScriptEnabled")
public class RsaPasswordWebView {
    private boolean isProd;

    private WebView webView;

    public RsaPasswordWebView(Context context, final YiZhangTongRsaEncrypterCallback callback) {
        // The environment is fixed when the object is built: only a default API type equal to
        // "prod" selects the production key later.
        isProd = "prod".equals(ApiMeta.getDefaultType());

        webView = new WebView(context);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");//设置编码
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(callback, "myObject");
        webView.loadUrl("file:///android_asset/pag_assets/RSAJSon.htm");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                callback.onEncrypterReady();
            }
        });
    }

    public void encryptPassword(String password) {
        String key;
        // Picks one of two built-in key strings by the environment flag captured in the
        // constructor.
        if (isProd) {
            key = "BB955F6C6185B341C1A42EBF1FF9971B273878DBDAB252A0F1C305EBB529E116D807E0108BE6EDD47FF8DC5B6720FFE7F413CBB4ACDFB4C6BE609A5D60F5ADB261690A77755E058D4D9C0EC4FC2F5EB623DEBC88896003FBD8AFC4C3990828C66062A6D6CE509A2B0F8E06C4E332673FB86D235164B62B6110C1F1E0625B20ED";
        } else {
            key = "D6D2402F1C98E208FF2E863AA29334BD65AE1932A821502D9E5673CDE3C713ACFE53E2103CD40ED6BEBB101B484CAE83D537806C6CB611AEE86ED2CA8C97BBE95CF8476066D419E8E833376B850172107844D394016715B2E47E0A6EECB3E83A361FA75FA44693F90D38C6F62029FCD8EA395ED868F9D718293E9C0E63194E87";
        }
        // The password is escaped because it sits inside a single-quoted JavaScript literal. The
        // key is inserted as it is.
        webView.loadUrl("javascript:PSAPassword('" + escapeJsString(password) + "','" + key + "')");
    }

    // 转义后放入单引号JS字符串，防止密码中的字符破坏脚本
    private static String escapeJsString(String value) {
        // Null is returned unchanged, and string concatenation in encryptPassword then writes it
        // into the script as the text null.
        if (value == null) {
            return null;
        }
        // Backslashes must be doubled first, or the backslashes added by the later replacements
        // would be doubled again. For example, a'b becomes a\'b and a\b becomes a\\b.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }
}
