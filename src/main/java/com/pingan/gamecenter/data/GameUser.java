/*
 * Holds a user's token, name, partner user name, mobile and icon map; only the icons can be set
 * from outside.
 */
package com.pingan.gamecenter.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 游戏中心用户, 由登录接口或页面传入的 JSON 解析
 */
public class GameUser implements Serializable {
	private static final long serialVersionUID = 1L;

	private String token;
	private String name;
	private String parterUserName;
	private String mobile;
	private HashMap<String, String> iconList;

	/**
	 * Builds a user whose only data is the icon map; token, name and mobile stay null.
	 */
	public static GameUser fakeUser(Map<String, String> iconList) {
		GameUser user = new GameUser();
		user.setIconList(iconList);
		return user;
	}

	public String getToken() {
		return token;
	}

	public String getName() {
		return name;
	}

	public String getParterUserName() {
		return parterUserName;
	}

	public String getMobile() {
		return mobile;
	}

	/**
	 * Returns the stored map itself, so edits made through it change this user.
	 */
	public Map<String, String> getIcons() {
		return iconList;
	}

	public void setIconList(Map<String, String> iconList) {
		// Copies the map, so later changes to the caller's map do not reach this user; null clears
		// the icons.
		this.iconList = iconList == null ? null : new HashMap<String, String>(iconList);
	}

	public void clearIconList() {
		iconList = null;
	}
}
