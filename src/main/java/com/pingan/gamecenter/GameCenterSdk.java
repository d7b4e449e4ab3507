/*
 * Process-wide static state for the game-center SDK. initSdk stores the context and channel, then
 * loads the asset config and sets up the view, signing, API-registry, cache and Alipay helpers in
 * that order. Other code, such as AppConfig, reads the stored context through getContext, so
 * initSdk must run first.
 */
package com.pingan.gamecenter;

import android.content.Context;
import android.content.Intent;

import com.alipay.android.app.lib.ResourceMap;
import com.pingan.gamecenter.manager.LoginLogManager;
import com.pingan.gamecenter.util.WltSignUtil;
import com.pingan.jkframe.api.ApiMeta;
import com.pingan.jkframe.util.CacheUtils;
import com.pingan.jkframe.util.StringUtil;
import com.pingan.jkframe.util.ViewUtils;

/**
 * 游戏中心SDK.
 */
public class GameCenterSdk {

	private static String channel;
	private static String userToken;
	private static String userId;
	private static Context appContext;
	private static boolean enabled;
	/**
	 * 退出SDK广播消息
	 */
	public static void sendExitBroadcast() {
		// Needs initSdk first, since until then appContext is null.
		appContext.sendBroadcast(new Intent(GameBroadcasts.BROADCAST_APP_EXIT_ACTION));
	}

	/**
	 * 初始化SDK.
	 * 
	 * @param context
	 *            Android上下文
	 */
	public static void initSdk(Context context) {
		// The one-argument form passes a null channel.
		initSdk(context, null);
	}

	/**
	 * 初始化SDK.
	 * 
	 * @param context
	 *            Android上下文
	 * @param channel
	 *            渠道号
	 */
	public static void initSdk(Context context, String channel) {
		GameCenterSdk.channel = channel;
		GameCenterSdk.appContext = context;
		GameCenterConfig.loadConfig(context);
		ViewUtils.init(context);
		WltSignUtil.init(context);
		ApiMeta.init(context);
		CacheUtils.setCacheDir(".jkg_cache/");
		// init alipay
		ResourceMap.setContext(context);
		// Login logging is on only when StringUtil.isEmpty reports the channel as non-empty.
		LoginLogManager.setLoginLogEnabled(!StringUtil.isEmpty(channel));
	}

	public static void setUserId(String userId) {
		GameCenterSdk.userId = userId;
	}

	/**GameCenterSDK Application Context*/
	public static Context getContext() {
		return appContext;
	}

	public static String getChannel() {
		return channel;
	}

	public static String getUserId() {
		return userId;
	}

	public static String getUserToken() {
		return userToken;
	}

	public static boolean isEnabled() {
		return enabled;
	}
}
