/*
 * Reads the activities declared in the app's own manifest through PackageManager, writes each one
 * to Logcat at info level under TAG, and returns them as a list. getActivities asks getPackageInfo
 * for GET_ACTIVITIES data and passes every entry to logActivity before copying the array into the
 * result.
 */
package com.quavizo.sdk.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 调试Activity信息
 */
public class ActivityLogger {

	private static final String TAG = "h";

	private Context context;

	public ActivityLogger(Context context) {
		this.context = context;
	}

	private PackageInfo getPackageInfo(int flags) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
		} catch (Exception e) {
			e.printStackTrace();
			// Any lookup failure is printed and turned into a null result.
			return null;
		}
	}

	/**
	 * print the Activity info by LogCat with TAG
	 * 
	 * @param activityInfo
	 */
	private void logActivity(ActivityInfo activityInfo) {
		if (activityInfo == null) {
			return;
		}
		String name = activityInfo.name;
		int configChanges = activityInfo.configChanges;
		int launchMode = activityInfo.launchMode;
		int screenOrientation = activityInfo.screenOrientation;
		int windowSoftMode = activityInfo.softInputMode;

		// Each activity produces two log entries: the framework's toString, then a labelled block
		// with the raw integer values of its config-change mask, launch mode, orientation and
		// soft-input mode.
		Log.i(TAG, activityInfo.toString());

		Log.i(TAG, new StringBuilder().append("activities:\n")
				.append("name = " + name + "\n" +
						"configChanges = " + configChanges + "\n" +
						"launchMode = " + launchMode + "\n" +
						"screenOrientation = " + screenOrientation + "\n" +
						"windowSoftInputMode = " + windowSoftMode + "\n")
				.toString());
	}

	/**
	 * get all activities of the apk file
	 * 
	 * @return List<ActivityInfo>
	 */
	public List<ActivityInfo> getActivities() {
		// 获取Activities信息要使用GET_ACTIVITIES参数
		int flag = PackageManager.GET_ACTIVITIES;
		PackageInfo packageInfo = getPackageInfo(flag);

		List<ActivityInfo> activityList = new ArrayList<>();
		ActivityInfo[] activities = packageInfo.activities;
		// A null or empty activities array leaves the returned list empty rather than null.
		if (activities != null && activities.length != 0) {
			for (int i = 0; i < activities.length; i++) {
				logActivity(activities[i]);
			}
			activityList.addAll(Arrays.asList(activities));
		}

		return activityList;
	}
}
