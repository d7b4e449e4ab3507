package com.pingan.jkframe.request;

import com.pingan.jkframe.api.ApiException;

import java.io.IOException;

/**
 * RequestListener.java
 * @Description: 请求执行状态回调类
 */
public interface RequestListener {
    /**
     * 请求成功时的处理
     * @param request 对应的请求
     * @param response 请求返回的内容
     */
    public void onSuccess(Request request, Response response);
    
    /**
     * 请求报文内容错误
     * @param request 对应的请求
     * @param error api错误类型
     */
    public void onApiError(Request request, ApiException error);
    
    /**
     * 请求连接错误
     * @param request 对应的请求
     * @param error 异常
     */
    public void onNetError(Request request, IOException error);
    
}
