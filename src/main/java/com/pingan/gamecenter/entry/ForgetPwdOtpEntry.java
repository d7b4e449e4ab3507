/*
 * Pairs a message with a returnId, both Strings that stay null until set; it has the same shape as
 * OtpEntry.
 */
package com.pingan.gamecenter.entry;

public class ForgetPwdOtpEntry {
	private String message;
	private String returnId;
	public String getMessage() {
		return message;
	}
	public String getReturnId() {
		return returnId;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setReturnId(String returnId) {
		this.returnId = returnId;
	}
}
