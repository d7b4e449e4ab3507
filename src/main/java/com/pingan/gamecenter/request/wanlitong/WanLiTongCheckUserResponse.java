/*
 * Reply to the check-user request, with the result held in a status field.
 */
package com.pingan.gamecenter.request.wanlitong;

import com.pingan.gamecenter.request.ApiResponse;

public class WanLiTongCheckUserResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    /**
     * True only for a positive status; zero, which is also the default, and negative values mean
     * not registered.
     */
    public boolean isRegisted() {
        return status > 0;
    }

    private int status;
}
