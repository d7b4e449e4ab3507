/*
 * Loads pagConfig.properties from the app's assets into a static Properties, and
 * GameCenterSdk.initSdk calls this during setup.
 */
package com.pingan.gamecenter;

import android.content.Context;

import com.pingan.jkframe.util.AppLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public enum GameCenterConfig {

	/**
	 * Has no constants, so it only holds static members.
	 */
	;

	/**
	 * 配置文件
	 */
	private static Properties configProperties = new Properties();

	/**
	 * 读取配置文件
	 * 
	 * @param context
	 */
	public static void loadConfig(Context context) {
		InputStream inStream = null;
		try {
			inStream = context.getAssets().open("pagConfig.properties");
			configProperties.load(inStream);
		} catch (IOException e) {
			// A missing file is logged and skipped rather than failing SDK setup.
			AppLogger.log("pagConfig.properties not found.");
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
