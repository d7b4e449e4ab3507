/*
 * Sends each server call as a form POST through the shared Volley manager, addressed as the
 * configured domain with an act and st query. Most calls use act passport; the push calls use act
 * push. Callers get the raw response string through their own listeners. The exception is
 * fetchLoginTypes, which parses its own reply and stores the result in the two public static
 * login-type arrays. The private helpers build the URL, turn key and value pairs into the form map
 * and supply the device id.
 */
package com.pingan.gamecenter.login2;

import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pingan.gamecenter.GameCenterSdk;
import com.pingan.gamecenter.config.UrlConfig;
import com.pingan.gamecenter.entry.ServerInfoEntry;
import com.pingan.gamecenter.imageloader.VolleyRequestManager;
import com.pingan.gamecenter.util.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 通行证接口: 各动作为 domain + "?act=..&st=..", 表单 POST, 返回 JSON 由调用方解析
 */
public class PassportApi {
	/**
	 * Null until fetchLoginTypes gets a good reply, and null again when the server sends an empty
	 * list; otherwise there is one entry per comma-separated type.
	 */
	public static String[] mainLoginTypes;
	public static String[] otherLoginTypes;

	/**
	 * Built once, when the class is initialised, so it keeps the domain that UrlConfig held at
	 * that moment.
	 */
	public static String logoutUrl = action("user", "logout");

	/**
	 * For example, action("user", "logout") gives the domain followed by "?act=user&st=logout";
	 * the values are joined as given, without encoding.
	 */
	private static String action(String act, String st) {
		return UrlConfig.getInstance().getDomain() + "?act=" + act + "&st=" + st;
	}

	private static String passport(String st) {
		return action("passport", st);
	}

	private static void post(String url, Map<String, String> params, Listener<String> listener,
			ErrorListener errorListener) {
		VolleyRequestManager.getInstance(GameCenterSdk.getContext()).postStringRequest(url, null, params, listener,
				errorListener);
	}

	/**
	 * Reads the arguments as key, value, key, value. A null value is sent as an empty string, a
	 * trailing key with no value is dropped, and a repeated key keeps its last value. For example,
	 * params("mobile", null, "otp") yields {mobile=""}.
	 */
	private static Map<String, String> params(String... pairs) {
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			params.put(pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
		}
		return params;
	}

	private static String deviceId() {
		return DeviceInfo.getDeviceId(GameCenterSdk.getContext());
	}

	/**
	 * Both null and the empty string give null; "a,b" gives {"a", "b"}.
	 */
	private static String[] split(String types) {
		return TextUtils.isEmpty(types) ? null : types.split(",");
	}

	/**
	 * Network failures are ignored, and a reply without code "0000" or without a login config
	 * returns early; in both cases the arrays keep whatever they held before.
	 */
	public static void fetchLoginTypes() {
		post(passport("login_types"), params(), new Listener<String>() {

			@Override
			public void onResponse(String response) {
				ServerInfoEntry entry = new Gson().fromJson(response, ServerInfoEntry.class);
				if (entry == null || !"0000".equals(entry.getCode()) || entry.getLoginConfig() == null) {
					return;
				}
				mainLoginTypes = split(entry.getLoginConfig().getMain_login_type());
				otherLoginTypes = split(entry.getLoginConfig().getOther_login_type());
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
	}

	/**
	 * This call sends the given sid, while the next one sends this device's id to the visitor
	 * login action; both hand the reply to the caller's listeners.
	 */
	public static void fetchServerInfoBySid(String sid, Listener<String> listener, ErrorListener errorListener) {
		post(passport("server_info"), params("sid", sid), listener, errorListener);
	}

	public static void fetchServerInfo(Listener<String> listener, ErrorListener errorListener) {
		post(passport("visitor_login"), params("deviceId", deviceId()), listener, errorListener);
	}

	/**
	 * The channel is appended as given, without encoding; only a URL is built and no request is
	 * sent.
	 */
	public static String buildLoginViewUrl(String channel) {
		return passport("login_view") + "&channel=" + channel;
	}

	public static String buildTpLoginUrl(String channel) {
		return passport("tp_login") + "&channel=" + channel;
	}

	public static void getTpChannel(Listener<String> listener, ErrorListener errorListener) {
		post(passport("tp_channel"), params(), listener, errorListener);
	}

	public static void sendVcode(Listener<String> listener, ErrorListener errorListener) {
		post(passport("vcode"), params(), listener, errorListener);
	}

	/**
	 * Unlike the calls that read the device id themselves, this one sends whatever id the caller
	 * passes.
	 */
	public static void hideImageCode(String deviceId, Listener<String> listener, ErrorListener errorListener) {
		post(passport("hide_image_code"), params("deviceId", deviceId), listener, errorListener);
	}

	public static void verifyVcode(String vcodeValue, String vcodeId, Listener<String> listener,
			ErrorListener errorListener) {
		post(passport("verify_vcode"), params("vcodeId", vcodeId, "vcodeValue", vcodeValue), listener,
				errorListener);
	}

	public static void sendOtpWithVcode(String mobile, String vcodeId, String vcodeValue,
			Listener<String> listener, ErrorListener errorListener) {
		post(passport("send_otp"), params("mobile", mobile, "vcodeId", vcodeId, "vcodeValue", vcodeValue),
				listener, errorListener);
	}

	public static void checkMobile(String mobile, Listener<String> listener, ErrorListener errorListener) {
		post(passport("check_mobile"), params("mobile", mobile), listener, errorListener);
	}

	public static void nativeOtpLogin(String mobile, String otp, Listener<String> listener,
			ErrorListener errorListener) {
		post(passport("otp_login"), params("mobile", mobile, "otp", otp), listener, errorListener);
	}

	public static void nativeOtpRegister(String mobile, String otp, Listener<String> listener,
			ErrorListener errorListener) {
		post(passport("otp_register"), params("mobile", mobile, "otp", otp), listener, errorListener);
	}

	public static void upgradeToOtp(String mobile, String otp, Listener<String> listener,
			ErrorListener errorListener) {
		// Besides the mobile and OTP, this call also sends the device id read from the SDK
		// context.
		post(passport("upgrade"), params("mobile", mobile, "otp", otp, "deviceId", deviceId()), listener,
				errorListener);
	}

	public static void nativePwdLogin(String account, String password, String vcodeId, String vcodeValue,
			Listener<String> listener, ErrorListener errorListener) {
		post(passport("login"), params("account", account, "password", password, "vcodeId", vcodeId,
				"vcodeValue", vcodeValue), listener, errorListener);
	}

	public static void checkLoginName(String account, Listener<String> listener, ErrorListener errorListener) {
		post(passport("check_login_name"), params("account", account), listener, errorListener);
	}

	public static void nativeRegister(String mobile, String password, String otp, Listener<String> listener,
			ErrorListener errorListener) {
		post(passport("register"), params("mobile", mobile, "password", password, "otp", otp), listener,
				errorListener);
	}

	/**
	 * The first reset step identifies the user by account; the reset calls below all identify the
	 * user by uid instead.
	 */
	public static void resetPwdStep1(String account, Listener<String> listener, ErrorListener errorListener) {
		post(passport("reset_pwd_1"), params("account", account), listener, errorListener);
	}

	public static void sendOtpWithImgAndUid(String uid, String vcodeId, String vcodeValue,
			Listener<String> listener, ErrorListener errorListener) {
		post(passport("reset_pwd_otp"), params("uid", uid, "vcodeId", vcodeId, "vcodeValue", vcodeValue),
				listener, errorListener);
	}

	public static void validateOtp(String uid, String otp, Listener<String> listener, ErrorListener errorListener) {
		post(passport("reset_pwd_validate"), params("uid", uid, "otp", otp), listener, errorListener);
	}

	public static void resetPwdStep2(String uid, Listener<String> listener, ErrorListener errorListener) {
		post(passport("reset_pwd_2"), params("uid", uid), listener, errorListener);
	}

	public static void resetPwdStep3(String uid, String password, Listener<String> listener,
			ErrorListener errorListener) {
		post(passport("reset_pwd_3"), params("uid", uid, "password", password), listener, errorListener);
	}

	public static void fetchAccessToken(String code, Listener<String> listener, ErrorListener errorListener) {
		post(passport("access_token"), params("code", code), listener, errorListener);
	}

	public static void fetchSessionId(String accessToken, Listener<String> listener, ErrorListener errorListener) {
		post(passport("session_id"), params("access_token", accessToken), listener, errorListener);
	}

	public static void weixinLogin(String code, String appId, Listener<String> listener,
			ErrorListener errorListener) {
		post(passport("weixin_login"), params("code", code, "appId", appId), listener, errorListener);
	}

	public static void collectAppData(String packageName, String deviceId, String trackKey,
			Listener<String> listener, ErrorListener errorListener) {
		// The three push calls use act push rather than passport and send the same package, device
		// and track key fields; recordCount also adds a content id.
		post(action("push", "collect"), params("packageName", packageName, "deviceId", deviceId, "trackKey",
				trackKey), listener, errorListener);
	}

	public static void pushMessage(String packageName, String deviceId, String trackKey, Listener<String> listener,
			ErrorListener errorListener) {
		post(action("push", "message"), params("packageName", packageName, "deviceId", deviceId, "trackKey",
				trackKey), listener, errorListener);
	}

	public static void recordCount(String packageName, String deviceId, String trackKey, String contentId,
			Listener<String> listener, ErrorListener errorListener) {
		post(action("push", "count"), params("packageName", packageName, "deviceId", deviceId, "trackKey",
				trackKey, "contentId", contentId), listener, errorListener);
	}
}
