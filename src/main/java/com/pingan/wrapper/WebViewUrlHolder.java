/*
 * Bundles a web view and a url, both assigned once in the constructor.
 */
package com.pingan.wrapper;

import android.webkit.WebView;

public class WebViewUrlHolder {

    private WebView webView;
    private String url;

    public WebViewUrlHolder(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }
}
