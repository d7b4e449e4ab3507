/*
 * Static helpers that read device facts from Android system services, Build constants and display
 * metrics, and return them as strings or arrays. Most getters turn a missing value into an empty
 * string through isEmpty instead of returning null. getDeviceId is the one helper with state. It
 * looks for an id in shared preferences, then in a device.txt file at the storage root, and then
 * asks the telephony service, falling back to generateRandomId. The 15-character result is stored
 * in preferences and, when storage is available, in the file.
 */
package com.pingan.gamecenter.util;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.pingan.gamecenter.manager.SharedPreferencesManager;
import com.pingan.jkframe.util.StorageUtils;
import com.pingan.jkframe.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

public class DeviceInfo {
	/**
	 * 获得设备硬件品牌
	 */
	public static String getBrand() {
		String brand = android.os.Build.BRAND;
		// Build.BRAND passes through unless isEmpty rejects it, in which case an empty string is
		// returned.
		if (!isEmpty(brand)) {
			return brand;
		}
		return "";
	}

	private static String intToIp(int ip) {
		// Reads the int low byte first, since shifts bind tighter than &; for example, 0x0100A8C0
		// gives 192.168.0.1.
		return (ip & 0xFF) + "." + (0xFF & ip >> 8) + "."
				+ (0xFF & ip >> 16) + "." + (0xFF & ip >> 24);
	}

	/**
	 * 获得当前手机位置信息
	 * 
	 * @return MCC, MNC, LAC, CID,临站有效个数
	 */
	public static String getCellInfo(Context context) {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The network operator string holds the MCC in its first three digits and the MNC in the
		// rest.
		String operator = tm.getNetworkOperator();

		try {
			if ((operator == null) || ("".equals(operator))) {
				return "";
			}
			// For example, "12345" gives mcc 123 and mnc 45; a short or non-numeric operator
			// string throws, and the catch below returns an empty string.
			int mcc = Integer.parseInt(operator.substring(0, 3));
			int mnc = Integer.parseInt(operator.substring(3));

			// Both values stay 0 for phone types other than CDMA and GSM, or when the cell
			// location is of another class.
			int locationAreaCode = 0; // 位置区域码
			int cellId = 0; // 基站编号
			int phoneType = tm.getPhoneType(); // 手机类型

			// 电信2，移动，联通1
			if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {

				CellLocation locations = tm.getCellLocation();
				if (locations == null) {
					return "";
				}
				if (locations instanceof CdmaCellLocation) {
					CdmaCellLocation location = (CdmaCellLocation) locations;
					// For CDMA, the network id is reported in the area-code slot and the base
					// station id as the cell id.
					locationAreaCode = location.getNetworkId();
					cellId = location.getBaseStationId();
				}
			} else if (phoneType == TelephonyManager.PHONE_TYPE_GSM) {
				CellLocation locations = tm.getCellLocation();
				if (locations == null) {
					return "";
				}
				if (locations instanceof GsmCellLocation) {
					GsmCellLocation location = (GsmCellLocation) locations;
					locationAreaCode = location.getLac();
					cellId = location.getCid();
				}
			}

			// Only the number of neighbouring cells is reported, and it is 0 when the list is
			// null.
			int neighborCount = 0;
			List<NeighboringCellInfo> neighboringList = tm
					.getNeighboringCellInfo();
			StringBuilder info = new StringBuilder();
			if (neighboringList != null) {
				neighborCount = neighboringList.size();

			}
			// The output looks like [123,45,lac,cid,count].
			info.append("[").append(mcc).append(",").append(mnc).append(",")
					.append(locationAreaCode).append(",").append(cellId)
					.append(",").append(neighborCount);
			info.append("]");
			return info.toString();
		} catch (Exception e) {
		}
		// Any exception from parsing or from the telephony calls ends here as an empty string.
		return "";
	}

	public static boolean isEmpty(String input) {

		// The literal text null, in any letter case, also counts as empty.
		return ((input == null) || input.equals("") || (input
				.equalsIgnoreCase("null")));
	}

	/**
	 * 获得设备型号
	 */
	public static String getModel() {
		String model = android.os.Build.MODEL; // 手机型号
		if (!isEmpty(model)) {
			return model;
		}
		return "";
	}

	/**
	 * 获得设备唯一标识
	 * 
	 * @param context
	 */
	public static String getDeviceId(Context context) {
		// A previously stored id wins, so the same id is returned on every later call.
		String deviceId = SharedPreferencesManager.INSTANCE
				.getSharedPreferences().getString("deviceId", "");
		if (!StringUtil.isEmpty(deviceId)) {
			return deviceId;
		}
		if (StorageUtils.isAvailable()) {
			File path = new File(StorageUtils.getRootPath(), "device.txt");
			if (path.exists()) {
				try {

					// All lines of the file are joined without separators to form the id.
					StringBuffer stringBuffer = new StringBuffer("");
					FileReader fileReader = new FileReader(path);
					BufferedReader bufferedReader = new BufferedReader(
							fileReader);
					String data = "";
					try {
						while ((data = bufferedReader.readLine()) != null) {
							stringBuffer.append(data);
						}
					} finally {
						bufferedReader.close();
					}
					deviceId = stringBuffer.toString();
					fileReader.close();
					if (!StringUtil.isEmpty(deviceId)) {
						return deviceId;
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		deviceId = tm.getDeviceId();
		// The telephony id is normalized to 15 characters. An id shorter than 6 falls back to a
		// random id, one of 6 to 14 characters is left-padded with zeros, and a longer one is cut.
		if (StringUtil.isEmpty(deviceId) || deviceId.length() < 6) {
			deviceId = DeviceInfo.generateRandomId(context);
		} else if (deviceId.length() < 15) {
			StringBuilder sb = new StringBuilder(deviceId);
			do {
				// insert(0, 0) prepends the digit 0; for example, 123456789 becomes
				// 000000123456789 after six passes.
				sb.insert(0, 0);
			} while ((sb + "").length() != 15);
			deviceId = sb + "";
		} else if (deviceId.length() > 15) {
			deviceId = deviceId.substring(0, 15);
		}
		// commit writes synchronously, so the id is persisted before this method returns.
		SharedPreferencesManager.INSTANCE.getSharedPreferences().edit()
				.putString("deviceId", deviceId).commit();

		if (StorageUtils.isAvailable()) {
			File path = new File(StorageUtils.getRootPath(), "device.txt");
			try {
				if (!path.exists()) {
					path.createNewFile();
				}
				// The file is opened in append mode, so the id is added after any text the file
				// already holds.
				FileWriter fileWriter = new FileWriter(path, true);
				PrintWriter pw = new PrintWriter(fileWriter);
				pw.print(deviceId);
				pw.flush();
				pw.close();
				fileWriter.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return deviceId;
	}

	public static String getCurrentTime() {

		Date date = new Date();
		DateFormat dateFormat = new SimpleDateFormat(
				"z yyyy-MM-dd HH:mm:ss EEE");
		// EEE and z render in the default locale, while the zone is pinned to GMT+8 whatever the
		// device setting is.
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return dateFormat.format(date);
	}

	/**
	 * 获得国际移动设备身份码
	 */
	public static String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// This is the same telephony call as the fallback in getDeviceId(Context), but the value
		// is returned raw, without padding or storing.
		String imei = tm.getDeviceId();
		if (!isEmpty(imei)) {
			return imei;
		}
		return "";
	}

	/**
	 * 获得系统版本
	 */
	public static String getOsVersion() {
		String osver = android.os.Build.VERSION.RELEASE;
		if (!isEmpty(osver)) {
			return osver;
		}
		return "";
	}

	/**
	 * 获得用户SIM卡的IMSI号
	 * 
	 * @param context
	 */
	public static String getImsi(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		if (!isEmpty(imsi)) {
			return imsi;
		}
		return "";
	}

	/**
	 * wifi 的ip
	 * 
	 * @param context
	 */
	public static String getWifiIp(Context context) {
		// 获取wifi服务
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 判断wifi是否开启
		if (connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting()) {
			// The address is read only while the Wi-Fi network is connected or connecting;
			// otherwise an empty string is returned.
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int ipAddress = wifiInfo.getIpAddress();
			return intToIp(ipAddress);
		}
		return "";

	}

	/**
	 * 判断是否Root
	 * 
	 * @return boolean
	 */
	public static boolean isRooted() {
		OutputStream os = null;
		try {
			// Returns true whenever starting an su process succeeds and yields an output stream;
			// only an IOException from exec gives false.
			Process process = Runtime.getRuntime().exec("su");
			os = process.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return os != null;
	}

	/**
	 * 获得系统语言
	 * 
	 * @param context
	 */
	public static String getLanguage(Context context) {
		Configuration conf = context.getResources().getConfiguration(); // 获取系统配置信息
		// Returns only the language code of the configured locale, without the country.
		return conf.locale.getLanguage();
	}

	/**
	 * 获得设备无线的MAC地址 <uses-permission
	 * android:name="android.permission.ACCESS_WIFI_STATE" />
	 * 
	 * @param context
	 */
	public static String getMacAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String macAddress = wifiInfo.getMacAddress();
		if (!isEmpty(macAddress)) {
			return macAddress;
		}
		return "";
	}

	/**
	 * 生成随机设备标识，不足15位时前补0
	 * 
	 * @param context
	 */
	public static String generateRandomId(Context context) {
		long time = System.currentTimeMillis();
		// The generator is seeded with the current time in milliseconds, so two calls within the
		// same millisecond return the same id.
		Random randomId = new Random(time);
		// A non-negative int has at most 10 digits, so it gets left-padded to 15; for example,
		// 123456 becomes 000000000123456.
		String deviceId = Math.abs(randomId.nextInt()) + "";
		if (!StringUtil.isEmpty(deviceId)) {
			if (deviceId.length() < 15) {
				StringBuilder sb = new StringBuilder(deviceId);
				do {
					sb.insert(0, 0);
				} while ((sb + "").length() != 15);
				deviceId = sb + "";
			} else if (deviceId.length() > 15) {
				deviceId = deviceId.substring(0, 15);
			}
		}
		return deviceId;

	}

	/**
	 * android height widh
	 * 
	 * @param context
	 * @return int[0] width int[1] height
	 */
	public static int[] getScreenSize(Context context) {
		int screenInfo[] = new int[2];
		// Both values are raw pixels of the default display, as reported by its current metrics.
		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕信息
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		// 屏幕宽度Pixels
		int width = dm.widthPixels;
		// 屏幕高度Pixels

		int height = dm.heightPixels;
		screenInfo[0] = width;
		screenInfo[1] = height;
		return screenInfo;
	}

	public static String getWifiMac(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// 判断wifi是否开启
		if (connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting()) {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			// Unlike getMacAddress, this returns the value as is, without the isEmpty check.
			return wifiInfo.getMacAddress();
		}
		return "";

	}

}
