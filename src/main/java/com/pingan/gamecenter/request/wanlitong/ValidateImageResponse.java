/*
 * Holds an image response as raw bytes together with a cookie string; setResponseCookies stores
 * the string and getResponseCookies hands it back unchanged.
 */
package com.pingan.gamecenter.request.wanlitong;

import com.pingan.jkframe.api.ResponseCookieSetter;
import com.pingan.jkframe.request.BytesResponse;

public class ValidateImageResponse extends BytesResponse implements
        ResponseCookieSetter {

    private static final long serialVersionUID = 1L;

    /**
     * Package-private no-argument constructor; other code uses the public constructor that takes
     * the byte array.
     */
    ValidateImageResponse() {
        super();
    }

    public ValidateImageResponse(byte[] bytes) {
        super(bytes);
    }

    public String getResponseCookies() {
        return cookies;
    }

    @Override
    public void setResponseCookies(String cookies) {
        this.cookies = cookies;
    }

    /**
     * Stays null until setResponseCookies is called.
     */
    private String cookies;
}
