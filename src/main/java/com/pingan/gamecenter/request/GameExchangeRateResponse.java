/*
 * Reply whose body is a GameExchangeRate; only rNBChangeTDRate has a getter here.
 */
package com.pingan.gamecenter.request;

public class GameExchangeRateResponse extends
        BaseGameCenterResponse<GameExchangeRate> {

    private static final long serialVersionUID = 1L;

    GameExchangeRateResponse() {
    }

    public int getRnbChangeTDRate() {
        return getBody().rNBChangeTDRate;
    }

}
