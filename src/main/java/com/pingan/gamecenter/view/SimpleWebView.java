/*
 * A BaseWebView that attaches the two game-center JavaScript bridges and loads URLs through
 * BaseWebView's loadUrl.
 */
package com.pingan.gamecenter.view;

import android.app.Activity;
import android.content.Context;

import com.pingan.gamecenter.js.GameCenterJavaScriptInterface;
import com.pingan.gamecenter.js.NativeGameCenterJavaScriptInterface;

public class SimpleWebView extends BaseWebView {

	public SimpleWebView(Context context) {
		super(context);
	}

	@Override
	protected void addJsInterfaces(Activity activity) {
		addJsInterface(new GameCenterJavaScriptInterface(activity, this));
		addJsInterface(new NativeGameCenterJavaScriptInterface(activity, this));
	}

	public void openUrl(String url) {
		loadUrl(url);
	}
}
