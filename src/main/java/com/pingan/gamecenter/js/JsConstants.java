/*
 * Holds the shared string names used between native code and page scripts: event names, callback
 * function names, network state tags and download result tags. The interface has only constants,
 * so implementing it or referencing it statically gives the same values. Code that matches on one
 * of these names treats any edited value as a different name, so a change has to be made on both
 * sides.
 */
package com.pingan.gamecenter.js;

public interface JsConstants {
	
	/**
	 * 事件名
	 */
	String EVENT_ON_PAGE_FINISHED = "PAG_EVENT_onPageFinished";
	String EVENT_ON_BACK = "PAG_EVENT_onBack";
	String EVENT_YSDK_BUY_GOODS = "YSDKBuyGoods";

	// 游戏状态的回掉
	String CALL_BACK_GAME_STATUS="PAG_CALLBACK_gameStatus";

	// 登录的回调
	String CALL_BACK_LOGIN = "PAG_CALLBACK_login";
	
	String CALL_BACK_LOGOUT = "PAG_CALLBACK_logout";
	String PAG_CALLBACK_WXLOGIN = "PAG_CALLBACK_WXLOGIN";
	
	// 充值到账的回调
	String CALL_BACK_PAY_FINISH = "PAG_CALLBACK_payFinish";
	String CALL_BACK_RECHARGE_FINISH = "PAG_CALLBACK_rechargeFinish";
	String CALL_BACK_EXCHANGE_FINISH = "PAG_CALLBACK_exchangeFinish";

	// 拍照选图
	String CALL_BACK_PHOTO = "PAG_CALLBACK_photo";

	String CALL_BACK_ALERT = "PAG_CALLBACK_alert";
	
	String CALL_BACK_CONFIRM = "PAG_CALLBACK_confirm";

	// 网络状态通知
	String NETWOEKSTATUS_WIFI = "networkstatus_wifi";
	String NETWOEKSTATUS_MOBILE = "networkstatus_mobile";
	String NETWOEKSTATUS_UNAVAILABLE = "networkstatus_unavailable";

	String DOWNLOAD_SUCCESS = "DOWNLOAD_SUCCESS";
	String DOWNLOAD_FAILED = "DOWNLOAD_FAILED";

	/**下载进度*/
	String DOWNLOAD_GetDownLoadProgress="DOWNLOAD_GetDownLoadProgress";

	/******渠道的具体唤起接口*******/
	String CALL_BACK_channelLoginSuccess = "PAG_CALLBACK_channelLoginSuccess";
	String CALL_BACK_channelLoginError = "PAG_CALLBACK_channelLoginError";
	String CALL_BACK_channelLoginCancel = "PAG_CALLBACK_channelLoginCancel";
	String CALL_BACK_channelLogout = "PAG_CALLBACK_channelLogout";
	String CALL_BACK_channelSwitchAccount = "PAG_CALLBACK_channelSwitchAccount";

	String CALL_BACK_channelSetUserInfo = "PAG_CALLBACK_channelSetUserInfo";
	String CALL_BACK_channelSavePlayerInfoSucceed = "PAG_CALLBACK_channelSavePlayerInfoSucceed";
	String CALL_BACK_channelSavePlayerInfoFailed = "PAG_CALLBACK_channelSavePlayerInfoFailed";

	String CALL_BACK_channelPaySuccess = "PAG_CALLBACK_channelPaySuccess";
	String CALL_BACK_channelPayFailed = "PAG_CALLBACK_channelPayFailed";
	String CALL_BACK_channelPayCancel = "PAG_CALLBACK_channelPayCancel";
	String CALL_BACK_channelPayNeedRequery = "PAG_CALLBACK_channelPayNeedRequery";
	String CALL_BACK_CHANNELLOGIN = "PAG_CALLBACK_channelLogin";





}
