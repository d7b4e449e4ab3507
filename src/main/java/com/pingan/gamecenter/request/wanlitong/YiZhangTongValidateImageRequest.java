/*
 * Requests an image and reads the reply as ValidateImageResponse bytes; unlike the other requests
 * here, it does not extend BaseWanLiTongRequest and carries no signature fields.
 */
package com.pingan.gamecenter.request.wanlitong;

import com.pingan.gamecenter.request.ApiRequest;
import com.pingan.jkframe.request.Response;

public class YiZhangTongValidateImageRequest extends ApiRequest {

    private static final long serialVersionUID = 1L;

    @Override
    public Class<? extends Response> getResponseClass() {
        return ValidateImageResponse.class;
    }
}
