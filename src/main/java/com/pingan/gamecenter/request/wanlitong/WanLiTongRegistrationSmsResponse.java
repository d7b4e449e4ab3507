/*
 * Reply to the registration SMS request.
 */
package com.pingan.gamecenter.request.wanlitong;

import com.pingan.gamecenter.request.ApiResponse;

public class WanLiTongRegistrationSmsResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    /**
     * True only when resultCode equals right exactly; a null value or any other code gives false.
     */
    public boolean isSend() {
        return "right".equals(resultCode);
    }

    private String resultCode;
}
