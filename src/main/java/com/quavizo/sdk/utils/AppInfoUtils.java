/*
 * Collects facts about the running app and other packages through PackageManager, and starts
 * another app's splash screen. getAppInfo looks up the app's own PackageInfo and, when it is
 * found, buildAppInfo copies its label, icon, package name, APK path, version name and code, and
 * the system-flag tests into an AppInfo. isAppInstalled checks for a launch intent, and openSplash
 * sends an explicit intent to a fixed activity class in the given package.
 */
package com.quavizo.sdk.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class AppInfoUtils {

	/**
	 * 获取当前应用信息
	 * 
	 * @return 应用信息，获取失败时为null
	 */
	public static AppInfo getAppInfo(Context context) {
		AppInfo appInfo = null;
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = null;
		try {
			String packageName = context.getApplicationContext().getPackageName();
			packageInfo = pm.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// A missing package makes getAppInfo return null rather than throw.
			packageInfo = null;
		}
		if (packageInfo != null) {
			appInfo = buildAppInfo(pm, packageInfo);
		}
		return appInfo;
	}

	/**
	 * 获取应用信息
	 * 
	 * @param pm
	 * @param packageInfo
	 * @return
	 */
	private static AppInfo buildAppInfo(PackageManager pm, PackageInfo packageInfo) {
		ApplicationInfo applicationInfo = packageInfo.applicationInfo;

		// loadLabel and loadIcon resolve the label and icon resources through pm, so the label
		// comes back as display text rather than as a resource id.
		String name = applicationInfo.loadLabel(pm).toString();
		Drawable icon = applicationInfo.loadIcon(pm);
		String packageName = packageInfo.packageName;
		String sourceDir = applicationInfo.sourceDir;
		String version = packageInfo.versionName;
		int versionCode = packageInfo.versionCode;

		// 判断是否第三方的
		boolean isUser = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM;

		boolean isNonSystem = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM;

		return new AppInfo(name, icon, packageName, sourceDir, version, versionCode, isUser, isNonSystem);
	}

	/**
	 * 启动闪屏
	 * @param context
     */
	public static void openSplash(Context context, String json, String packageName){
		final Intent it = new Intent(Intent.ACTION_VIEW);
		it.putExtra("json", json);
		// The extras carry the raw JSON, this app's package name as SDKPackageName, and isFromSDK
		// set to true for the receiving activity to read.
		it.putExtra("SDKPackageName", context.getPackageName());
		it.putExtra("isFromSDK", true);
		it.setComponent(new ComponentName(packageName, "com.quavizo.app.core.view.splash.SplashActivity"));
		it.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		// Nothing is caught here: if the package or its SplashActivity is missing, the
		// ActivityNotFoundException from startActivity reaches the caller.
		context.startActivity(it);
	}

	/**
	 * 判断应用是否已安装
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		// An installed package that declares no launcher activity has no launch intent, so it is
		// reported as not installed.
		return AppInfoUtils.getLaunchIntent(context, packageName) != null;
	}

	/**
	 * 返回用于启动的Intent
	 * @param context
	 * @param packageName
	 * @return
	 */
	private static Intent getLaunchIntent(Context context, String packageName){
		return context.getPackageManager().getLaunchIntentForPackage(packageName);
	}

	/**
	 * 应用信息实体(AppInfo)
	 */
	public static class AppInfo {
		/** 软件名称 */
		private String name;
		/** 软件图标 */
		private Drawable icon;
		/** 软件包名 */
		private String packageName;
		/** 安装路径 */
		private String sourceDir;
		/** 版本号 */
		private String versionName;

		private int versionCode;
		/** 是否用户程序 */
		private boolean isUserApp;
		/** 是否非系统程序 */
		private boolean isNonSystem;


		/**
		 * Every field is set through its setter, so any logic later added to a setter also runs at
		 * construction.
		 */
		public AppInfo(String name, Drawable icon, String packageName, String sourceDir, String versionName, int versionCode, boolean isUserApp, boolean isNonSystem) {
			setName(name);
			setIcon(icon);
			setPackageName(packageName);
			setSourceDir(sourceDir);
			setVersionName(versionName);
			setVersionCode(versionCode);
			setUserApp(isUserApp);
			setNonSystem(isNonSystem);
		}

		public Drawable getIcon() {
			return icon;
		}

		public void setVersionCode(int versionCode) {
			this.versionCode = versionCode;
		}

		public void setIcon(Drawable icon) {
			this.icon = icon;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setUserApp(boolean userApp) {
			isUserApp = userApp;
		}

		public String getName() {
			return name;
		}

		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}

		public void setNonSystem(boolean nonSystem) {
			isNonSystem = nonSystem;
		}

		public int getVersionCode() {
			return versionCode;
		}

		public void setSourceDir(String sourceDir) {
			this.sourceDir = sourceDir;
		}

		public String getVersionName() {
			return versionName;
		}

		public void setVersionName(String versionName) {
			this.versionName = versionName;
		}

	}

}
