/*
 * Wraps one game ID string, set once by the constructor and only read afterwards; null is
 * accepted.
 */
package com.pingan.gamecenter.model;

/**
 * 游戏 ID 标志
 */

public class GameIdHolder {
    private String gameId;

    public GameIdHolder(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }
}
