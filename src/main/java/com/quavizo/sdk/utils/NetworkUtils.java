/*
 * Wraps ConnectivityManager's active-network lookup for two checks, and opens the system settings
 * screen. Both checks treat a missing active network as false. isNetworkAvailable asks
 * NetworkInfo.isAvailable while isNetworkConnected asks isConnected, so a network can pass the
 * first check and fail the second.
 */
package com.quavizo.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

public class NetworkUtils {

	/**
	 * 打开网络设置界面
	 */
	public static void openNetworkSettings(Context context) {
		Intent intent = null;
		// 判断手机系统的版本 即API大于10 就是3.0或以上版本
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			intent = new Intent(Settings.ACTION_SETTINGS);
		} else {
			intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		}
		context.startActivity(intent);
	}

	/**
	 * 检测网络是否可用
	 *
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo networkInfo = getActiveNetworkInfo(context);
		return networkInfo != null && networkInfo.isAvailable();
	}

	/**
	 * 判断网络是否连接
	 *
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		NetworkInfo networkInfo = getActiveNetworkInfo(context);
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * 当前手机中的活动的NetworkInfo（如果有的话）。如果联网，那么NetworkInfo的状态将是CONNECTED。
	 * 如果连接的网络类型是移动的，那么NetworkInfo.getType()是 ConnectivityManager.TYPE_MOBILE。
	 * 如果手机使用的是WIFI的网络连接，那么NetworkInfo.getType()是 ConnectivityManager.TYPE_WIFI。
	 * 这些常量定义在ConnectivityManager类中。

	 * @param context
	 * @return
	 */
	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns null when no network is active, which both public checks map to false.
		return cm.getActiveNetworkInfo();
	}

}
