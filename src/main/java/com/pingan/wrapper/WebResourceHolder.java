/*
 * Carries a web view with either a request or a url, depending on the constructor used, plus a
 * response that is filled in later through setResponse.
 */
package com.pingan.wrapper;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public class WebResourceHolder {

    private WebView webView;
    private String url;
    private WebResourceRequest request;
    private WebResourceResponse response;

    /**
     * This constructor leaves url null, so getUrl returns null for instances built this way.
     */
    public WebResourceHolder(WebView webView, WebResourceRequest request) {
        this.webView = webView;
        this.request = request;
    }

    /**
     * This constructor leaves request null, so getRequest returns null here.
     */
    public WebResourceHolder(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setResponse(WebResourceResponse response) {
        this.response = response;
    }

    public WebResourceRequest getRequest() {
        return request;
    }

    /**
     * Returns null until setResponse has been called.
     */
    public WebResourceResponse getResponse() {
        return response;
    }
}
