/*
 * Shared base for the signed requests in this package: through WithSignature it supplies a fixed
 * sign key and MD5 as the signature type, and keeps whatever setSignature receives in the sign
 * field.
 */
package com.pingan.gamecenter.request.wanlitong;

import com.pingan.gamecenter.request.ApiRequest;
import com.pingan.gamecenter.request.WithSignature;
import com.pingan.jkframe.api.TextField;

public abstract class BaseWanLiTongRequest extends ApiRequest implements
        WithSignature {

    private static final long serialVersionUID = 1L;

    @Override
    public String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    @Override
    public Type getType() {
        return Type.MD5;
    }

    @TextField
    private String sign;

    @Override
    public void setSignature(String sign) {
        this.sign = sign;
    }

    /**
     * Fixed to the text md5, which agrees with the MD5 type that getType returns.
     */
    @TextField
    private String authType = "md5";
}
