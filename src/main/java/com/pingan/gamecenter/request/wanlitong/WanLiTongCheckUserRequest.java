package com.pingan.gamecenter.request.wanlitong;

import com.google.common.base.e;
import com.pingan.jkframe.api.TextField;
import com.pingan.jkframe.request.Response;

/**
 * Asks whether a user id of a given type is known; the reply is read as
 * WanLiTongCheckUserResponse.
 */
public class WanLiTongCheckUserRequest extends BaseWanLiTongRequest {

    private static final long serialVersionUID = 1L;

    @Override
    public Class<? extends Response> getResponseClass() {
        return WanLiTongCheckUserResponse.class;
    }

    @Override
    public String toString() {
        // Only id and idType appear in the string, not the signature fields.
        return e.a(this).a("id", id).a("idType", idType).toString();
    }

    /**
     * Builds a check by phone number: the id is sent as "id" and the type as "mobile".
     */
    public static WanLiTongCheckUserRequest phoneNumber(String id) {
        WanLiTongCheckUserRequest request = new WanLiTongCheckUserRequest();
        request.id = id;
        request.idType = "mobile";
        return request;
    }

    @TextField(name = "id")
    private String id;

    @TextField(name = "type")
    private String idType;
}
