/*
 * Adds no fields beyond the base envelope; getResponseClass names GameExchangeRateResponse.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.request.Response;

public class GameExchangeRateRequest extends BaseGameCenterRequest {

    private static final long serialVersionUID = 1L;

    @Override
    public Class<? extends Response> getResponseClass() {
        return GameExchangeRateResponse.class;
    }

}
