/*
 * Flat holder for a second password-reset reply that carries error code and message plus appId,
 * platform, resetType, sign, step and uid. All of them are Strings with plain accessors.
 */
package com.pingan.gamecenter.entry;

public class ForgetPwdEntry2 {
	private String errorCode;
	private String errorMsg;
	
	private String appId;
	private String platform;
	private String resetType;
	/**
	 * Kept exactly as received; nothing here computes or checks it.
	 */
	private String sign;
	/**
	 * A String, not a number, so ordering steps needs parsing; compare it with equals, since ==
	 * checks identity.
	 */
	private String step;
	private String uid;
	public String getErrorCode() {
		return errorCode;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	public String getAppId() {
		return appId;
	}
	public String getPlatform() {
		return platform;
	}
	public String getResetType() {
		return resetType;
	}
	public String getSign() {
		return sign;
	}
	public String getStep() {
		return step;
	}
	public String getUid() {
		return uid;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	public void setResetType(String resetType) {
		this.resetType = resetType;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	public void setStep(String step) {
		this.step = step;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
}
