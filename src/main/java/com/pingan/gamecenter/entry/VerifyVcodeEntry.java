package com.pingan.gamecenter.entry;

/**
 * Reply of the image code check.
 */
public class VerifyVcodeEntry {
	private String errorCode;
	/**
	 * Stays false unless the reply sets it.
	 */
	private boolean valid;

	public String getErrorCode() {
		return errorCode;
	}

	public boolean isValid() {
		return valid;
	}
}
