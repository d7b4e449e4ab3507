/*
 * Request carrying a user token, appkey and serverId on top of the base envelope; getResponseClass
 * names GameExchangeInfoResponse.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.TextField;
import com.pingan.jkframe.request.Response;

public class GameExchangeInfoRequest extends BaseGameCenterRequest {

    private static final long serialVersionUID = 1L;

    @TextField
    private String appkey;

    @TextField
    private String serverId;

    @TextField
    private String token;

    public GameExchangeInfoRequest(String token, String appkey, String serverId) {
        super();
        this.token = token;
        this.appkey = appkey;
        this.serverId = serverId;
    }

    @Override
    public Class<? extends Response> getResponseClass() {
        return GameExchangeInfoResponse.class;
    }

}
