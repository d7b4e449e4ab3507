/*
 * Outcome of one request, carried from a worker thread to RequestManager's handler inside a
 * Bundle, which is why it is Serializable. Each factory sets the outcome and exactly one payload,
 * an exception for the two error kinds or a Response for success, leaving the other null.
 * requestType is the key RequestManager uses to find the matching request and listener.
 */
package com.pingan.jkframe.request;

import com.pingan.jkframe.api.ApiException;

import java.io.Serializable;

/**
 * RequestResult.java
 * @Description: 表示一个请求的运行结果
 */
public class RequestResult implements Serializable{
    private static final long serialVersionUID = 1L;
    
    public static enum Result {SUCCESS,API_ERROR,NET_ERROR}
    
    private final Class<?> requestType;
    private Result result;
    /*当result为NET_ERROR, API_ERROR时有效*/
    private Exception exception;
    /*当result为SUCCESS时有效*/
    private Response response;
    
    private RequestResult(Class<?> requestType) {
        super();
        this.requestType = requestType;
    }
    
    public static RequestResult apiError(Class<?> requestType, ApiException e){
        RequestResult p = new RequestResult(requestType);
        
        p.result = Result.API_ERROR;
        p.exception = e;
        
        return p;
    }
    
    /**
     * RequestManager casts the exception of a NET_ERROR result to IOException before calling
     * onNetError.
     */
    public static RequestResult netError(Class<?> requestType, Exception e){
        RequestResult p = new RequestResult(requestType);
        
        p.result = Result.NET_ERROR;
        p.exception = e;
        
        return p;
    }
    
    public static RequestResult success(Class<?> requestType, Response response){
        RequestResult p = new RequestResult(requestType);
        
        p.result = Result.SUCCESS;
        p.response = response;
        
        return p;
    }

    /**
     * @return the exception
     */
    public Exception getException() {
        return exception;
    }

    /**
     * @return the requestType
     */
    public Class<?> getRequestType() {
        return requestType;
    }

    /**
     * @return the response
     */
    public Response getResponse() {
        return response;
    }

    /**
     * @return the result
     */
    public Result getResult() {
        return result;
    }    
    
}
