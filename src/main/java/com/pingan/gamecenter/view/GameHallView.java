/*
 * A web view for the game hall that adds two JavaScript bridges for the hosting activity. It
 * builds the hall's start address from the configured endpoint named GameHallUrl, adding the app
 * name as a query parameter when one is set.
 */
package com.pingan.gamecenter.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.pingan.gamecenter.js.GameCenterJavaScriptInterface;
import com.pingan.gamecenter.js.NativeGameCenterJavaScriptInterface;
import com.pingan.jkframe.api.ApiMeta;
import com.pingan.jkframe.util.StringUtil;

public class GameHallView extends BaseWebView {

	private String appName;

	public GameHallView(Context context) {
		super(context);
	}
	
	public GameHallView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GameHallView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Called by the base view with the hosting activity; each bridge gets that activity and this
	 * view.
	 */
	@Override
	protected void addJsInterfaces(Activity activity) {
		addJsInterface(new GameCenterJavaScriptInterface(activity, this));
		addJsInterface(new NativeGameCenterJavaScriptInterface(activity, this));
	}

	public String getAppName() {
		if (appName != null) {
			return appName;
		}
		return null;
	}
	
	/**
	 * Example: with appName "demo" the result is the GameHallUrl address followed by
	 * "?appName=demo"; with a null or empty appName the address is returned as is.
	 */
	public String getGameHallUrl() {
		String appName = this.appName;
		if (StringUtil.isEmpty(this.appName)) {
			appName = "";
		} else {
			appName = "?" + "appName=" + appName;
		}
		return ApiMeta.findByName("GameHallUrl").getUrl() + appName;
	}
	
	public void setAppName(String appName) {
		this.appName = appName;
	}
	
}
