/*
 * Holds one password-reset reply: error code and message, email and mobile strings, a reset type,
 * and a nested User with a mobile number and a uid.
 */
package com.pingan.gamecenter.entry;

public class ForgetPwdEntry {
	private String errorCode;
	private String errorMsg;
	
	private String emailStr;
	private String mobileNoStr;
	/**
	 * Stored as free text, and nothing here limits it to a fixed set of values, so compare it with
	 * equals.
	 */
	private String resetType;
	private User user;
	public String getErrorCode() {
		return errorCode;
	}
	public String getErrorMsg() {
		return errorMsg;
	}
	
	public String getEmailStr() {
		return emailStr;
	}
	public String getMobileNoStr() {
		return mobileNoStr;
	}
	public String getResetType() {
		return resetType;
	}
	public User getUser() {
		return user;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setEmailStr(String emailStr) {
		this.emailStr = emailStr;
	}
	public void setMobileNoStr(String mobileNoStr) {
		this.mobileNoStr = mobileNoStr;
	}
	public void setResetType(String resetType) {
		this.resetType = resetType;
	}
	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * Static nested, so it can be built without an enclosing ForgetPwdEntry; user stays null until
	 * setUser is called.
	 */
	public static class User{
		private String mobileNo;
		private String uid;
		public String getMobileNo() {
			return mobileNo;
		}
		public String getUid() {
			return uid;
		}
		public void setMobileNo(String mobileNo) {
			this.mobileNo = mobileNo;
		}
		public void setUid(String uid) {
			this.uid = uid;
		}
		
	}
	
}
