package com.pingan.jkframe.api;

/**
 * Implemented by objects that receive the cookies of a response as one string.
 */
public interface ResponseCookieSetter {

    /**
     * 设置响应cookie
     * 
     * @param cookies cookies
     */
    void setResponseCookies(String cookies);
}
