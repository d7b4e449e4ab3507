/*
 * Reply whose only body value is the loginLogId that LoginLogManager stores for its later update
 * request.
 */
package com.pingan.gamecenter.request;

import java.io.Serializable;

public class GameLoginLogResponse extends
        BaseGameCenterResponse<GameLoginLogResponse.ResponseBody> {

    static class ResponseBody implements Serializable {
        private static final long serialVersionUID = 1L;
        private int loginLogId;
    }

    private static final long serialVersionUID = 1L;

    public int getLoginLogId() {
        return getBody().loginLogId;
    }

}
