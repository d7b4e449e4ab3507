/*
 * Login log request carrying appkey, token, serverId and nickname; LoginLogManager.sendLoginLog
 * builds it and saves the id returned.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.TextField;
import com.pingan.jkframe.request.Response;

public class GameLoginLogRequest extends BaseGameCenterRequest {

    private static final long serialVersionUID = 1L;

    @TextField
    private String appkey;

    @TextField
    private String token;

    @TextField
    private String serverId;

    @TextField
    private String nickname;

    /**
     * Fixed at 3 for every instance; nothing here changes it.
     */
    @TextField
    private int type = 3;

    public GameLoginLogRequest(String appkey, String token, String serverId,
            String nickname) {
        super();
        this.appkey = appkey;
        this.token = token;
        this.serverId = serverId;
        this.nickname = nickname;
    }

    @Override
    public Class<? extends Response> getResponseClass() {
        return GameLoginLogResponse.class;
    }

}
