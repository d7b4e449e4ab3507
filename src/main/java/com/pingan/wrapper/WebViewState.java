/*
 * Tracks a web view and its url, both set once at construction, with a loaded flag that starts
 * false and changes only through setLoaded.
 */
package com.pingan.wrapper;

import android.webkit.WebView;

public class WebViewState {

    private WebView webView;

    private String url;

    private boolean loaded = false;

    public WebViewState(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    public WebView getWebView() {
        return webView;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public String getUrl() {
        return url;
    }

    public boolean getLoaded() {
        return loaded;
    }
}
