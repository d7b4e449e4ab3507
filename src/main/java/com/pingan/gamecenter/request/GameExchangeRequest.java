/*
 * Exchange request for an amount, carrying a user token, appkey and serverId. gameOrderId starts
 * null and is only set through setGameOrderId after construction.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.TextField;
import com.pingan.jkframe.request.Response;

public class GameExchangeRequest extends BaseGameCenterRequest {

    private static final long serialVersionUID = 1L;

    @TextField
    private double amount;

    @TextField
    private String appkey;
    
    @TextField
    private String gameOrderId;


    @TextField
    private String serverId;

    @TextField
    private String token;

    public GameExchangeRequest(String token, String appkey, String serverId,
            long amount) {
        super();
        this.token = token;
        this.appkey = appkey;
        this.serverId = serverId;
        // The long amount widens into the double field, which is exact for magnitudes up to 2^53.
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }

    @Override
    public Class<? extends Response> getResponseClass() {
        return GameExchangeResponse.class;
    }

    public void setGameOrderId(String orderId) {
        this.gameOrderId = orderId;
    }

}
