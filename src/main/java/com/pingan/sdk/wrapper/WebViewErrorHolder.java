package com.pingan.sdk.wrapper;

import android.webkit.WebView;

/**
 * Page load error of the main web view; nothing reads it back.
 */
public class WebViewErrorHolder {

    private WebView webView;
    private int errorCode;
    private String description;
    private String failingUrl;

    /**
     * All four values are stored as received, with no check on the code or the strings.
     */
    public WebViewErrorHolder(WebView webView, int errorCode, String description, String failingUrl) {
        this.webView = webView;
        this.errorCode = errorCode;
        this.description = description;
        this.failingUrl = failingUrl;
    }
}
