/*
 * Reply whose body carries iconList, a string-to-string map of the same type that
 * GameUserManager.updateUserIconList takes.
 */
package com.pingan.gamecenter.request;

import java.io.Serializable;
import java.util.Map;

public class GameFileUploadResponse extends
        BaseGameCenterResponse<GameFileUploadResponse.ResponseBody> {

    static class ResponseBody implements Serializable {
        private static final long serialVersionUID = 1L;
        private Map<String, String> iconList;
    }

    private static final long serialVersionUID = 1L;

    GameFileUploadResponse() {
    }

    public Map<String, String> getIconList() {
        // Throws NullPointerException when the reply had no body.
        return getBody().iconList;
    }

}
