package com.pingan.gamecenter.entry;

/**
 * Reply of the account checks: errorCode, and exist for the login name check.
 */
public class ValidLoginEntry {
	private String errorCode;
	/**
	 * Stays false unless the reply sets it, as for checks other than the login name check.
	 */
	private boolean exist;

	public String getErrorCode() {
		return errorCode;
	}

	public boolean isExist() {
		return exist;
	}
}
