/*
 * Login reply whose body carries the GameUser under user_info. As a ResponseCookieSetter, it also
 * takes the reply's cookies through setResponseCookies.
 */
package com.pingan.gamecenter.request;

import com.pingan.gamecenter.data.GameUser;
import com.pingan.jkframe.api.ResponseCookieSetter;

import java.io.Serializable;

public class GameLoginResponse extends
        BaseGameCenterResponse<GameLoginResponse.ResponseBody> implements
        ResponseCookieSetter {

    static class ResponseBody implements Serializable {
        private static final long serialVersionUID = 1L;
        private GameUser user_info;
    }

    private static final long serialVersionUID = 1L;

    private String cookies;

    public GameUser getGameUser() {
        // Throws NullPointerException when the reply had no body.
        return getBody().user_info;
    }

    @Override
    public void setResponseCookies(String cookies) {
        this.cookies = cookies;
    }

}
