package com.Method.WebSocket;

import android.webkit.WebView;

/**
 * Stand-in for the WebSocket bridge that BaseWebView adds as the JavaScript interface
 * "WebSocketFactory" on Android 4.2 and 4.3 (whose WebView lacks WebSocket). The platform here is
 * newer, so it is never added; it only keeps its web view.
 */
public class WebSocketFactory {

    private final WebView webView;

    public WebSocketFactory(WebView webView) {
        this.webView = webView;
    }
}
