/*
 * Describes one footer entry, either by a local resource id or by a link and image URL, and tags
 * it with a LoginType.
 */
package com.pingan.gamecenter.entry;

public class FooterItem {
	public enum LoginType{
		NATIVE, MAIN, OTHER;
	}
	
	private String name;
	private int resourceId;
	private String url;
	private String imgUrl;
	private LoginType loginType;
	
	/**
	 * Leaves loginType null and resourceId 0 until setters fill them.
	 */
	public FooterItem() {
	}

	/**
	 * Resource-based items are always NATIVE, and their url and imgUrl stay null.
	 */
	public FooterItem(String name, int resourceId) {
		this.name = name;
		this.resourceId = resourceId;
		this.loginType = LoginType.NATIVE;
	}
	/**
	 * Link-based items take their type from the caller and leave resourceId at 0.
	 */
	public FooterItem(String name, String url, String imgUrl, LoginType loginType) {
		this.name = name;
		this.url = url;
		this.imgUrl = imgUrl;
		this.loginType = loginType;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public LoginType getLoginType() {
		return loginType;
	}

	public String getName() {
		return name;
	}

	public int getResourceId() {
		return resourceId;
	}

	public String getUrl() {
		return url;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setLoginType(LoginType loginType) {
		this.loginType = loginType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	

}
