/*
 * Holds an immutable snapshot of one package's state. The constructor is private, so instances
 * come only from the static factories. Each factory sets the status code and the package name, and
 * only downloading() and installed() fill a second field. Fields a factory leaves alone stay at
 * zero, so readers should check getStatus() before trusting progress or versionCode. Instances are
 * Serializable, and toString lists all four fields for logging.
 */
package com.pingan.gamecenter.js;

import com.google.common.base.MoreObjects;

import java.io.Serializable;

public class GameStatus implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Status codes are zero for nothing, one for installed, and negative for the download-related
	 * states. The numbers do not follow the order of progress: DOWNLOADED is -1 while DOWNLOADING
	 * is -2.
	 */
	public static final int STATUS_NON = 0;
	public static final int STATUS_INSTALLED = 1;
	public static final int STATUS_DOWNLOADED = -1;
	public static final int STATUS_DOWNLOADING = -2;
	public static final int STATUS_FAILED = -3;
	public static final int STATUS_WAITING = -4;
	
	private int status;
	private String packageName;
	private int versionCode;
	/**
	 * Set only by downloading() and zero in every other state; the caller's value is stored as
	 * given, with no clamping.
	 */
	private int progress;
	
	private GameStatus() {
	}
	
	public static GameStatus non(String packageName) {
		GameStatus gameStatus = new GameStatus();
		gameStatus.status = STATUS_NON;
		gameStatus.packageName = packageName;
		return gameStatus;
	}
	
	public static GameStatus waiting(String packageName) {
		GameStatus gameStatus = new GameStatus();
		gameStatus.status = STATUS_WAITING;
		gameStatus.packageName = packageName;
		return gameStatus;
	}
	
	public static GameStatus downloaded(String packageName) {
		GameStatus gameStatus = new GameStatus();
		gameStatus.status = STATUS_DOWNLOADED;
		gameStatus.packageName = packageName;
		return gameStatus;
	}

	public static GameStatus downloading(String packageName, int progress) {
		GameStatus gameStatus = new GameStatus();
		gameStatus.status = STATUS_DOWNLOADING;
		gameStatus.packageName = packageName;
		gameStatus.progress = progress;
		return gameStatus;
	}

	public static GameStatus failed(String packageName) {
		GameStatus gameStatus = new GameStatus();
		gameStatus.status = STATUS_FAILED;
		gameStatus.packageName = packageName;
		return gameStatus;
	}

	public static GameStatus installed(String packageName, int versionCode) {
		GameStatus gameStatus = new GameStatus();
		gameStatus.status = STATUS_INSTALLED;
		gameStatus.packageName = packageName;
		gameStatus.versionCode = versionCode;
		return gameStatus;
	}

	public String getPackageName() {
		return packageName;
	}
	
	public int getProgress() {
		return progress;
	}
	
	public int getStatus() {
		return status;
	}
	public int getVersionCode() {
		return versionCode;
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this)
				.add("status", status)
				.add("packageName", packageName)
				.add("versionCode", versionCode)
				.add("progress", progress)
				.toString();
	}
}
