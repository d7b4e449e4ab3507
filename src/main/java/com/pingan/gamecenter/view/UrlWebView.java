/*
 * A BaseWebView that keeps a URL to load later and sends a non-blank result from the page's
 * gameCenterWebViewCallBack to the UrlCallback listener on the UI thread.
 */
package com.pingan.gamecenter.view;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.pingan.gamecenter.js.GameCenterJavaScriptInterface;
import com.pingan.gamecenter.js.NativeGameCenterJavaScriptInterface;
import com.pingan.jkframe.util.ToastUtil;

public class UrlWebView extends BaseWebView {

	private Context context;

	private String url;
	private UrlCallback listener;

	public UrlWebView(Context context) {
		super(context);
		this.context = context;
	}

	public interface UrlCallback {
		public void onResult(String result);
	}

	public void loadSavedUrl() {
		if (url != null) {
			loadUrl(url);
		}
	}

	@Override
	protected void addJsInterfaces(Activity activity) {
		addJsInterface(new GameCenterJavaScriptInterface(activity, this) {

			@JavascriptInterface
			public void gameCenterWebViewCallBack(final String result) {
				// A null or blank result only shows a failure toast and never reaches the
				// listener.
				if (result == null || result.trim().equals("")) {
					ToastUtil.show(UrlWebView.this.context, "注册失败");
					return;
				}

				// Bridge methods are called off the UI thread, so onResult is posted to run on it.
				UrlWebView.this.post(new Runnable() {
					@Override
					public void run() {
						if (UrlWebView.this.listener != null) {
							UrlWebView.this.listener.onResult(result);
						}
					}
				});
			}
		});

		addJsInterface(new NativeGameCenterJavaScriptInterface(activity, this) {

			@JavascriptInterface
			public void gameCenterWebViewCallBack(final String result) {
				if (result == null || result.trim().equals("")) {
					ToastUtil.show(UrlWebView.this.context, "注册失败");
					return;
				}

				UrlWebView.this.post(new Runnable() {
					@Override
					public void run() {
						if (UrlWebView.this.listener != null) {
							UrlWebView.this.listener.onResult(result);
						}
					}
				});
			}
		});
	}

	public String getUrl() {
		return url;
	}

	public void setOnListener(UrlCallback listener) {
		this.listener = listener;
	}

	/**
	 * Only stored; loadSavedUrl loads it, and does nothing while it is null.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

}
