/*
 * Bundles a web view, a url and a bitmap icon, all assigned once in the constructor.
 */
package com.pingan.wrapper;

import android.graphics.Bitmap;
import android.webkit.WebView;

public class WebViewIconHolder {

    private WebView webView;
    private String url;
    private Bitmap icon;

    public WebViewIconHolder(WebView webView, String url, Bitmap icon) {
        this.webView = webView;
        this.url = url;
        this.icon = icon;
    }
}
