/*
 * Pairs a GamePackageManager.DownLoadGameInfo with an integer progress, set only by the
 * constructors. The no-arg form leaves gameInfo null and progress 0, and no range is enforced.
 */
package com.pingan.gamecenter.model;

import com.pingan.gamecenter.manager.GamePackageManager;

/**
 * 下载进度实体
 */

public class DownloadProgress {
    private GamePackageManager.DownLoadGameInfo gameInfo;
    private int progress;

    public DownloadProgress() {
    }

    public DownloadProgress(GamePackageManager.DownLoadGameInfo gameInfo, int progress) {
        this.gameInfo = gameInfo;
        this.progress = progress;
    }

    public GamePackageManager.DownLoadGameInfo getGameInfo() {
        return gameInfo;
    }

    public int getProgress() {
        return progress;
    }
}
