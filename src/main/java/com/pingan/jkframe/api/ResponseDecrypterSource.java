/*
 * Exposes the name of the decrypter to apply to a response.
 */
package com.pingan.jkframe.api;

public interface ResponseDecrypterSource {

    /**
     * 获取响应解密器
     * 
     * @return 响应解密器名称
     */
    String getResponseDecrypterName();

}
