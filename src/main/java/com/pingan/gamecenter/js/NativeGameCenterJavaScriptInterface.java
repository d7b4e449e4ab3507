/*
 * Exposes a script-callable bridge under the name PAG_NATIVE. Each annotated method forwards to an
 * inherited method of GameCenterJavaScriptInterface. Booleans are returned as JsBool integers and
 * the version code as a string.
 */
package com.pingan.gamecenter.js;

import android.app.Activity;

import com.pingan.gamecenter.view.BaseWebView;

public class NativeGameCenterJavaScriptInterface extends GameCenterJavaScriptInterface {

	public NativeGameCenterJavaScriptInterface(Activity activity, BaseWebView webView) {
		super(activity, webView);
	}	

	@Override
	public String getInterfaceName() {
		return "PAG_NATIVE";
	}

	@android.webkit.JavascriptInterface
	public int isWeChatAppInstalled() {
		return isWXAppInstalled() ? JsBool.TRUE : JsBool.FALSE;
	}

	@android.webkit.JavascriptInterface
	public void weChatLogin() {
		wxlogin();
	}

	@android.webkit.JavascriptInterface
	public void shareToWeChat(int scene, String title, String desc, String url) {
		shareToWX(scene, title, desc, url);
	}

	@android.webkit.JavascriptInterface
	public void shareToWeChat(int scene, String title, String desc, String url, String localUri) {
		shareToWX(scene, title, desc, url, localUri);
	}
	
	@android.webkit.JavascriptInterface
	public void guestLogin() {
		ykLogin();
	}
	
	@android.webkit.JavascriptInterface
	public String getAppVersion() {
		// String concatenation turns the numeric version code into its decimal text, so 12 becomes
		// "12".
		return deviceInfoBean.getDeviceInfo().getVersionCode() + "";
	}

	@android.webkit.JavascriptInterface
	public void downloadGame(final String downloadUrl) {
		appUpgrade(downloadUrl);
	}

	@android.webkit.JavascriptInterface
	public void channelLogin(int accountType) {
		// Account types 1 to 4 map in order to channelLogin, channelLoginQQ, channelLoginWX and
		// channelLoginGuest; any other value does nothing.
		switch (accountType) {
			case 1:
				channelLogin();
				break;
			case 2:
				channelLoginQQ();
				break;
			case 3:
				channelLoginWX();
				break;
			case 4:
				channelLoginGuest();
				break;
			default:
				break;
		}
	}

}
