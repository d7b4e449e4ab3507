/*
 * Singleton that takes game APKs through download, install and launch on Android. Download,
 * re-download and cancel each start GameDownLoadService with an identical intent, putting the
 * DownLoadGameInfo under the extra key OBJ_GAME_DOWNLOAD_INFO. The three calls differ only in the
 * info object sent, such as its cancle flag, and in re-download deleting the old file first.
 * Install and isDownloaded never store where an APK went; they rebuild its path from the service's
 * download directory and a file name made from the encoded package name and version code.
 * Launching looks up the game's launch intent and attaches a GameUser to it.
 */
package com.pingan.gamecenter.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.pingan.gamecenter.data.GameUser;
import com.pingan.gamecenter.service.GameDownLoadService;
import com.pingan.jkframe.util.FileUtil;
import com.pingan.jkframe.util.StringUtil;

import java.io.File;
import java.io.Serializable;

public enum GamePackageManager {
	INSTANCE;

	/**
	 * Serializable so it can be carried as an Intent extra. Only cancle can change after
	 * construction.
	 */
	public static class DownLoadGameInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public final String packageName;
		public final int versionCode;
		public final String downloadUrl;
		public boolean cancle = false;

		public DownLoadGameInfo(String packageName, int versionCode,
				String downloadUrl) {
			this.versionCode = versionCode;
			this.packageName = packageName;
			this.downloadUrl = downloadUrl;
		}

		/** 包名 版本 游戏名字 下载链接 */
		public DownLoadGameInfo(String packageName, int versionCode,
				String gameName, String downloadUrl) {
			this.versionCode = versionCode;
			this.packageName = packageName;
			this.downloadUrl = downloadUrl;
		}

		/**
		 * This is the only constructor that sets cancle; the other two leave it false.
		 */
		public DownLoadGameInfo(String packageName, int versionCode,
				String downloadUrl, boolean cancle) {
			this.versionCode = versionCode;
			this.packageName = packageName;
			this.downloadUrl = downloadUrl;
			this.cancle = cancle;
		}
	}

	/** 存放apk包的file */
	private File getDownloadedFile(String packageName, int versionCode) {
		// The file name is built from the package name and version only, as DownloadTask saves it.
		File file;
		// When storage is unavailable, an empty-path File is returned instead of building a path.
		// Its exists() is false, so isDownloaded reports false and installGame returns false
		// rather than failing.
		if (FileUtil.isStorageAvailable()) {
			String fileName = getDownloadGameFileName(packageName, versionCode);
			// The directory string is joined directly to the name, so it needs a trailing
			// separator for the file to land inside it. For example, package com.x.game at version
			// 12 gives the directory followed by encode("com.x.game")_12.apk.
			String filePath = GameDownLoadService.getDownloadDir() + fileName;
			file = new File(filePath);
		} else {
			file = new File("");
		}
		return file;
	}

	/** 存放apk包的file */
	private File getDownloadedFile(String packageName, int versionCode,
			String downloadUrl) {
		// Unlike the two-argument variant, this one skips the storage check and adds the URL to
		// the name. Its path therefore never matches the one that isDownloaded, installGame and
		// reDownloadGame look at.
		File file;
		String fileName = getDownloadGameFileName(packageName, versionCode,
				downloadUrl);
		String filePath = GameDownLoadService.getDownloadDir() + fileName;
		file = new File(filePath);
		return file;
	}

	/**
	 * Sends exactly the same intent as downloadGame, so any cancelling depends on the info passed
	 * in, for example its cancle field.
	 */
	public void cancleDownloadGame(Context context, DownLoadGameInfo info) {
		Intent downloadServiceIntent = new Intent(context,
				GameDownLoadService.class);
		downloadServiceIntent.putExtra(
				"OBJ_GAME_DOWNLOAD_INFO", info);
		context.startService(downloadServiceIntent);
	}

	public void downloadGame(Context context, DownLoadGameInfo info) {
		Intent downloadServiceIntent = new Intent(context,
				GameDownLoadService.class);
		downloadServiceIntent.putExtra(
				"OBJ_GAME_DOWNLOAD_INFO", info);
		context.startService(downloadServiceIntent);
	}

	/**
	 * Lookups rebuild this name rather than remembering it. Changing the format here would hide
	 * APKs that were already downloaded from isDownloaded, installGame and reDownloadGame.
	 */
	public String getDownloadGameFileName(String packageName, int versionCode) {
		StringBuilder sb = new StringBuilder();
		sb.append(StringUtil.encode(packageName)).append("_")
				.append(String.valueOf(versionCode)).append(".apk");
		return sb.toString();
	}

	/**
	 * Adds a second underscore and the encoded URL. The same package and version fetched from two
	 * URLs therefore map to two different files.
	 */
	public String getDownloadGameFileName(String packageName, int versionCode,
			String downloadUrl) {
		StringBuilder sb = new StringBuilder();
		sb.append(StringUtil.encode(packageName)).append("_")
				.append(String.valueOf(versionCode)).append("_")
				.append(StringUtil.encode(downloadUrl)).append(".apk");
		return sb.toString();
	}

	/**
	 * 获取已安装游戏的版本号，如果未安装返回-1。
	 */
	public int getGameVersion(Context context, String packageName) {
		// Flags 0 asks for basic package info only. A NameNotFoundException is the one path that
		// produces the -1 result.
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return -1;
		}
	}

	/**
	 * Finds the APK by package name and version only and hands it to the system installer through
	 * ACTION_VIEW with the APK MIME type. Returns false without starting anything when the file is
	 * absent.
	 */
	public boolean installGame(Activity activity, String packageName,
			int versionCode) {
		File file = getDownloadedFile(packageName, versionCode);
		// 调用安装
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			// The request code 100 lets the activity match the result.
			activity.startActivityForResult(intent, 100);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 安装游戏
	 */
	public boolean installGame(Context context, String filePath) {
		File file = new File(filePath);
		// 调用安装
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			// Starting an activity from a plain Context, rather than an Activity, needs
			// FLAG_ACTIVITY_NEW_TASK. Unlike the Activity overload, no result comes back to the
			// caller.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断指定版本的游戏的安装包是否已下载。
	 */
	public boolean isDownloaded(String packageName, int versionCode) {
		// Only checks that a file exists at the two-argument path. It does not check whether that
		// file is complete.
		File file = getDownloadedFile(packageName, versionCode);
		return file.exists();
	}

	public void reDownloadGame(Context context, DownLoadGameInfo info) {
		// The old APK is deleted before the service is started again, so no stale file remains at
		// that path while the new download runs.
		File file = getDownloadedFile(info.packageName, info.versionCode);
		FileUtil.delete(file);
		Intent downloadServiceIntent = new Intent(context,
				GameDownLoadService.class);
		downloadServiceIntent.putExtra(
				"OBJ_GAME_DOWNLOAD_INFO", info);
		context.startService(downloadServiceIntent);
	}

	/**
	 * 启动游戏。
	 */
	public void startGame(Context context, String packageName) {
		// getUser() returns null when no user is stored, and that null is passed on to the game
		// unchanged.
		startGame(context, packageName, GameUserManager.INSTANCE.getUser());
	}

	/**
	 * 启动游戏。
	 */
	public void startGame(Context context, String packageName,
			GameUser gameUser) {
		PackageManager pm = context.getPackageManager();
		// getLaunchIntentForPackage returns null when the package is not installed or has no
		// launcher activity. In that case nothing starts and the caller gets no signal.
		Intent intent = pm.getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.putExtra("OBJ_GAME_USER", gameUser);
			context.startActivity(intent);
		}
	}

}
