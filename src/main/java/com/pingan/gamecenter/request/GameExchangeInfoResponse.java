/*
 * Reply with exchange rates, a fee rate, a game coin count and name, and a maximum points figure,
 * each read from a field of the body.
 */
package com.pingan.gamecenter.request;

import java.io.Serializable;

public class GameExchangeInfoResponse extends
        BaseGameCenterResponse<GameExchangeInfoResponse.ResponseBody> {

    static class ResponseBody implements Serializable {
        private static final long serialVersionUID = 1L;
        private GameExchangeRate exchange_rate;
        private double fee_rate;
        private long game_useful_coin;
        private String game_coin_name;
        private long max_exchange_wltpoint;
    }

    private static final long serialVersionUID = 1L;

    /**
     * Every getter reads getBody() directly, so each one throws NullPointerException when the
     * reply had no body.
     */
    public GameExchangeRate getExchangeRate() {
        return getBody().exchange_rate;
    }

    public double getFeeRate() {
        return getBody().fee_rate;
    }

    public long getGameCoinCount() {
        return getBody().game_useful_coin;
    }

    public String getGameCoinName() {
        return getBody().game_coin_name;
    }

    public float getWanlitongPoint() {
        return getBody().max_exchange_wltpoint;
    }

}
