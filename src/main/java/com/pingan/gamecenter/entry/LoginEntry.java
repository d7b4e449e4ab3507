/*
 * Holds a login reply: error code and message, code, sid and url, plus three error counters. All
 * of them are Strings with plain accessors.
 */
package com.pingan.gamecenter.entry;

public class LoginEntry {
	private String errorCode;
	private String errorMsg;
	
	/**
	 * Separate from errorCode, and both may be set on one entry, since nothing ties them together.
	 */
	private String code;
	private String sid;
	private String url;
	
	/**
	 * The three counters are text, so arithmetic on them needs Integer.parseInt. That call throws
	 * NumberFormatException for null, empty or non-numeric input; for example, "5" parses to 5.
	 */
	private String loginErrorCount;
	private String pwdErrorMaxCount;
	private String pwdErrorValidCount;
	public String getErrorCode() {
		return errorCode;
	}
	public String getErrorMsg() {
		return errorMsg;
	}

	public String getCode() {
		return code;
	}
	public String getSid() {
		return sid;
	}
	public String getUrl() {
		return url;
	}
	public String getLoginErrorCount() {
		return loginErrorCount;
	}
	public String getPwdErrorMaxCount() {
		return pwdErrorMaxCount;
	}
	public String getPwdErrorValidCount() {
		return pwdErrorValidCount;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setLoginErrorCount(String loginErrorCount) {
		this.loginErrorCount = loginErrorCount;
	}

	public void setPwdErrorMaxCount(String pwdErrorMaxCount) {
		this.pwdErrorMaxCount = pwdErrorMaxCount;
	}

	public void setPwdErrorValidCount(String pwdErrorValidCount) {
		this.pwdErrorValidCount = pwdErrorValidCount;
	}
}
