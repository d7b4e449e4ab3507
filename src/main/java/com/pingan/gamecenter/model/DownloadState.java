/*
 * Pairs a GamePackageManager.DownLoadGameInfo with a flag saying whether an update is required.
 * Both are set once in the constructor and only read afterwards; gameInfo may be null.
 */
package com.pingan.gamecenter.model;

import com.pingan.gamecenter.manager.GamePackageManager;

/**
 * 下载状态
 */

public class DownloadState {
    private GamePackageManager.DownLoadGameInfo gameInfo;
    private boolean updateRequired;

    public DownloadState(GamePackageManager.DownLoadGameInfo gameInfo, boolean updateRequired) {
        this.gameInfo = gameInfo;
        this.updateRequired = updateRequired;
    }

    public GamePackageManager.DownLoadGameInfo getGameInfo() {
        return gameInfo;
    }

    public boolean isUpdateRequired() {
        return updateRequired;
    }
}
