/*
 * Provides two identifiers. The installation id is a random UUID written once to an INSTALLATION
 * file in the app's private files directory and cached in a static field after the first read. The
 * device id is the MD5 hex of ANDROID_ID joined with Build.SERIAL.
 */
package com.quavizo.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class DeviceIdUtils {

	private static String cachedId;

	/**
	 * 首次调用时生成并缓存本地安装ID，返回安装ID
	 *
	 * @param context
	 * @return 安装ID
	 */
	public synchronized static String getInstallationId(Context context) {
		// Because the method holds a lock, concurrent first calls create and read the file only
		// once; later calls return the cached value without touching disk.
		if (cachedId == null) {
			File installation = new File(context.getFilesDir(), "INSTALLATION");
			try {
				if (!installation.exists()) {
					writeInstallationFile(installation);
				}
				cachedId = readFile(installation);
			} catch (Exception e) {
				// IO failures surface as an unchecked RuntimeException, so callers need no throws
				// clause.
				throw new RuntimeException(e);
			}
		}
		return cachedId;
	}

	/**
	 * 读取本地的安装ID
	 *
	 * @param installation
	 * @return
	 * @throws IOException
	 */
	private static String readFile(File installation) throws IOException {
		RandomAccessFile f = new RandomAccessFile(installation, "r");
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();
		return new String(bytes);
	}

	/**
	 * MD5摘要
	 *
	 * @param str
	 * @return
	 */
	private static String md5(String str) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		byte[] bytes = digest.digest(str.getBytes());
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			String s = Integer.toHexString(0xFF & bytes[i]);
			// toHexString drops leading zeros, so byte 0x0A becomes "a" and is padded to "0a",
			// keeping the result at 32 hex chars.
			if (s.length() < 2) {
				sb.append(0);
			}
			sb.append(s);
		}
		return sb.toString();
	}

	/**
	 * 获取设备码
	 *
	 * @param context
	 * @return
	 */
	public static String getDeviceId(Context context) {
		String uuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// String concatenation turns a null ANDROID_ID into the text "null" before the serial is
		// appended.
		uuid += Build.SERIAL;
		try {
			return md5(uuid);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return uuid;
		}
	}

	/**
	 * 写入安装ID
	 *
	 * @param installation
	 * @throws IOException
	 */
	private static void writeInstallationFile(File installation) throws IOException {
		FileOutputStream out = new FileOutputStream(installation);
		String id = UUID.randomUUID().toString();
		out.write(id.getBytes());
		out.close();
	}

}
