/*
 * Works as an enum singleton registry holding one service per Type, built once when the enum
 * loads.
 */
package com.pingan.gamecenter.login;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.Map;

public enum LoginServiceManager {
	
	INSTANCE;
	
	private final Map<LoginService.Type, LoginService> LOGIN_SERVCIES = Maps.newHashMap();
	
	private LoginServiceManager() {
		LOGIN_SERVCIES.put(LoginService.Type.WAN_LI_TONG, new WanLiTongLoginService());
		LOGIN_SERVCIES.put(LoginService.Type.YI_ZHANG_TONG, new YiZhangTongLoginService());
	}

	/**
	 * An unregistered type throws IllegalArgumentException. The cast is unchecked, so asking for
	 * the wrong subclass fails with ClassCastException at the caller.
	 */
	@SuppressWarnings("unchecked")
	public <T extends LoginService> T getLoginServcie(LoginService.Type type) {
		Preconditions.checkArgument(LOGIN_SERVCIES.containsKey(type), "service not registered:" + type);
		return (T) LOGIN_SERVCIES.get(type);
	}
}
