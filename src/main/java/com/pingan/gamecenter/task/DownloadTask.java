/*
 * Downloads a game package over HTTP into the download directory. It writes to a "_temp" file and
 * renames that file to the final name only when the copy reached the end and its byte count
 * matches the reported length. Progress and a final success or failure state are posted on the
 * event bus. A file already present under the final name counts as done, with no request made. The
 * session cache's cancel flag stops the copy loop.
 */
package com.pingan.gamecenter.task;

import com.pingan.eventbus.EventBusHelper;
import com.pingan.gamecenter.manager.GamePackageManager;
import com.pingan.gamecenter.manager.SessionCache;
import com.pingan.gamecenter.model.DownloadProgress;
import com.pingan.gamecenter.model.DownloadState;
import com.pingan.gamecenter.service.GameDownLoadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask implements Runnable {

	private GamePackageManager.DownLoadGameInfo downloadInfo;

	public DownloadTask(GamePackageManager.DownLoadGameInfo downloadInfo) {
		this.downloadInfo = downloadInfo;
	}

	public void run() {
		if (SessionCache.getInstance().hasTag(downloadInfo.packageName)) {
			SessionCache.getInstance().removeTag(downloadInfo.packageName);
		}
		// A download cancelled before it starts posts no events at all.
		if (downloadInfo.cancle)
			return;
		// Progress 1 is posted before connecting, so listeners show the download as started while
		// the connection opens.
		EventBusHelper.post(new DownloadProgress(downloadInfo, 1));
		String gameFileName = GamePackageManager.INSTANCE.getDownloadGameFileName(downloadInfo.packageName,
				downloadInfo.versionCode);
		String url = downloadInfo.downloadUrl;
		HttpURLConnection con = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			String filesDir = GameDownLoadService.getDownloadDir();
			new File(filesDir).mkdirs();
			final File tempFile = new File(filesDir + gameFileName + "_temp");
			final File apkFile = new File(filesDir + gameFileName);
			SessionCache.getInstance().setApkPath(filesDir + gameFileName);
			// A temp file left by an earlier attempt is deleted, because no Range header is sent
			// and the download restarts from byte zero.
			if (apkFile.exists()) {
				EventBusHelper.post(new DownloadState(downloadInfo, true));
				return;
			} else if (tempFile.exists()) {
				tempFile.delete();
			}

			try {
				con = (HttpURLConnection) new URL(url).openConnection();
				con.setDoInput(true);
				con.setRequestMethod("GET");
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
				con.connect();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// con stays null only when building the URL or opening the connection failed; a failed
			// connect() leaves con set, and the next call on it throws into the outer IOException
			// handler.
			if (con == null) {
				tempFile.delete();
				EventBusHelper.post(new DownloadState(downloadInfo, false));
				return;
			}
			if (con.getResponseCode() == 416) {
				tempFile.delete();
				try {
					con.disconnect();
				} catch (Exception e) {
				}
			}
			is = con.getInputStream();
			// This is -1 when the server gives no length, and then no percentages are posted.
			int count = con.getContentLength();
			long read = 0;
			int lastProgress = 0;
			fos = new FileOutputStream(tempFile);
			int i = -1;
			byte[] buf = new byte[2048];
			// The loop ends at end of stream with i set to -1, or on cancel with i still holding
			// the last chunk size, which the check below treats as failure.
			while ((i = is.read(buf)) != -1 && !SessionCache.getInstance().isCancelled()) {
				fos.write(buf, 0, i);
				read += i;
				if (count > 0) {
					// Progress is posted only when the whole percent changes; with count 5000,
					// reads of 2048, 4096 and 5000 bytes post 40, 81 and 100.
					int progress = (int) ((read * 100) / count);
					if (progress != lastProgress) {
						lastProgress = progress;
						EventBusHelper.post(new DownloadProgress(downloadInfo, progress));
					}
				}
			}
			fos.flush();
			fos.close();
			fos = null;
			// no length (-1) comes with a chunked reply; a download stopped before the end is short either way
			if (i != -1 || count >= 0 && count != read) {
				tempFile.delete();
				EventBusHelper.post(new DownloadState(downloadInfo, false));
			} else {
				tempFile.renameTo(apkFile);
				EventBusHelper.post(new DownloadState(downloadInfo, true));
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Any I/O failure, including a failed connect or a write error, reports the download
			// as failed.
			EventBusHelper.post(new DownloadState(downloadInfo, false));
		} finally {
			// fos is already null after a normal copy, so this close only runs when an exception
			// cut the copy short.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (con != null) {
				con.disconnect();
			}
		}
	}
}
