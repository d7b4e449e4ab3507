/*
 * Mutable holder for a token reply: error code and message plus access token, alias, expiry,
 * refresh token and passport id. Each is a plain String, set and read through paired accessors
 * with no checks.
 */
package com.pingan.gamecenter.entry;

public class AccessTokenEntry {
	private String errorCode;
	private String errorMsg;
	
	private String access_token;
	private String alias;
	/**
	 * Kept as text rather than a number, so a caller that needs arithmetic must parse it and
	 * handle null or non-numeric values itself.
	 */
	private String expires_in;
	private String refresh_token;
	private String passport_id;
	public String getErrorCode() {
		return errorCode;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public String getAccess_token() {
		return access_token;
	}
	public String getAlias() {
		return alias;
	}
	public String getExpires_in() {
		return expires_in;
	}
	public String getRefresh_token() {
		return refresh_token;
	}
	public String getPassport_id() {
		return passport_id;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	public void setExpires_in(String expires_in) {
		this.expires_in = expires_in;
	}

	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}
	public void setPassport_id(String passport_id) {
		this.passport_id = passport_id;
	}
}
