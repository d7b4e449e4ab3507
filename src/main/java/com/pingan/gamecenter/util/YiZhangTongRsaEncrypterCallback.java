/*
 * Exposes outPassword to page JavaScript; the received string is logged at debug level and then
 * passed to the subclass's encryptedValue.
 */
package com.pingan.gamecenter.util;

import android.webkit.JavascriptInterface;

import com.pingan.jkframe.util.AppLogger;

public abstract class YiZhangTongRsaEncrypterCallback {
	
	@JavascriptInterface
	public void outPassword(String result) {
		AppLogger.debug("encryptedValue:" + result);
		encryptedValue(result);
	}
	
	protected abstract void onEncrypterReady();

	protected abstract void encryptedValue(String resultValue);
}
