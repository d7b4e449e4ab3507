/*
 * Carries a response body as a raw byte array, stored and returned as the same array reference
 * without copying; the no-argument constructor leaves it null.
 */
package com.pingan.jkframe.request;

/**
 * BytesResponse.java
 * @Description: 响应本体为byte[]类型的response
 */
public class BytesResponse implements Response{
    private static final long serialVersionUID = 1L;
    
    private byte[] bytes;

    protected BytesResponse() {}
    
    public BytesResponse(byte[] bytes) {
        super();
        this.bytes = bytes;
    }

    
    public byte[] getBytes() {
        return bytes;
    }   

}
