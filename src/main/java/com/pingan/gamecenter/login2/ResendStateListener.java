/*
 * Receives the resend button state: whether it can be pressed, and its label.
 */
package com.pingan.gamecenter.login2;

public interface ResendStateListener {
	void setResendState(boolean enable, String text);
}
