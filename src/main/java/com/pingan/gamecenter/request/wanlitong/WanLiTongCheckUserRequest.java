/*
 * Builds a request that checks whether a user exists and names WanLiTongCheckUserResponse as the
 * type of its reply; signing comes from the base class.
 */
package com.pingan.gamecenter.request.wanlitong;

import com.google.common.base.MoreObjects;
import com.pingan.jkframe.api.TextField;
import com.pingan.jkframe.request.Response;

public class WanLiTongCheckUserRequest extends BaseWanLiTongRequest {

    private static final long serialVersionUID = 1L;

    @Override
    public Class<? extends Response> getResponseClass() {
        return WanLiTongCheckUserResponse.class;
    }

    @Override
    public String toString() {
        // Only id and idType appear here; the sign and authType fields from the base class are
        // left out.
        return MoreObjects.toStringHelper(this).add("id", id).add("idType", idType).toString();
    }

    /**
     * Stores the id exactly as given, with no format check, and fixes the type field to mobile, so
     * every request made here is a lookup by phone number.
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
