/*
 * Base type for anything sent through RequestManager: each concrete subclass names the
 * RequestThread class that executes it and its Response class, and its runtime class serves as its
 * tracking key.
 */
package com.pingan.jkframe.request;

import java.io.Serializable;

/**
 * Request.java
 * @Description: 表示一个请求的抽象类
 */
public abstract class Request implements Serializable{
    private static final long serialVersionUID = 1L;
    
    /**
     * 返回对应的RequestThread类
     * @return 返回对应的RequestThread类
     */
    public abstract Class<? extends RequestThread> getRequestThreadClass();
    
    /**
     * 返回对应的Response类
     * @return 返回对应的Response类
     */
    public abstract Class<? extends Response> getResponseClass();


}
