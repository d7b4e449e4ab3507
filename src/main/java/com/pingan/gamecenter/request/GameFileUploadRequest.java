/*
 * Upload request with a user token and a string file value; the file field is tagged
 * @FieldName("avatar") instead of @TextField.
 */
package com.pingan.gamecenter.request;

import com.pingan.jkframe.api.FieldName;
import com.pingan.jkframe.api.TextField;
import com.pingan.jkframe.request.Response;

public class GameFileUploadRequest extends BaseGameCenterRequest {

    private static final long serialVersionUID = 1L;

    @FieldName(value = "avatar")
    private String file;

    @TextField
    private String token;

    /**
     * Package-private no-argument constructor that leaves token and file null.
     */
    GameFileUploadRequest() {
        super();
    }

    public GameFileUploadRequest(String token, String file) {
        super();
        this.token = token;
        this.file = file;
    }

    @Override
    public Class<? extends Response> getResponseClass() {
        return GameFileUploadResponse.class;
    }

    @Override
    public String toString() {
        // Only the file field is listed, so the token does not appear in the output.
        return com.google.common.base.MoreObjects.toStringHelper(this).add("file", file).toString();
    }

}
