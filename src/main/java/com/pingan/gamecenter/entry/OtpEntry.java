/*
 * Pairs a message with a returnId, both Strings left null until their setters run.
 */
package com.pingan.gamecenter.entry;

public class OtpEntry {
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
