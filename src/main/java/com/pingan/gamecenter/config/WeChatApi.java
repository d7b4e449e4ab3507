/*
 * Process-wide holder for an IWXAPI created from GameCenterSdk's context and registered with the
 * given app id. init creates it once and ignores later calls, and getInstance throws until init
 * has run.
 */
package com.pingan.gamecenter.config;

import com.pingan.gamecenter.GameCenterSdk;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatApi {
	private IWXAPI api;
	private String appId;
	
	private static WeChatApi instance;
	
	private WeChatApi(String appId) {
		this.appId = appId;
		this.api = WXAPIFactory.createWXAPI(GameCenterSdk.getContext(), appId);
		api.registerApp(appId);
	}
	
	public static WeChatApi getInstance() {
		if(instance == null) {
			throw new RuntimeException("请先初始化Application!");
		}
		return instance;
	}
	
	public static void init(String appId) {
		if(instance != null) {
			return;
		}
		instance = new WeChatApi(appId);
	}
	
	public IWXAPI getApi() {
		return api;
	}
	
	public String getAppId() {
		return appId;
	}
	
}
