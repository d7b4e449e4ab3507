package com.pingan.jkframe.request;

import android.os.Handler;

import com.pingan.jkframe.util.AppLogger;

import java.lang.reflect.Constructor;

/**
 * RequesterFactory.java
 * @Description: 建立requester的生成工厂
 */
public class RequesterFactory {
    
    /**
     * 生成RequestThread，如果无法生成，返回null，并报error
     * @param handler main result handler
     * @param request the detail of one request
     * @return the RequestThread object, if created failed then return null
     */
    public static final <T extends RequestThread> T createRequester(Handler handler, Request request){        
        // The thread class needs a public constructor taking exactly (Handler, Request);
        // getConstructor does not see protected ones.
        Class<? extends RequestThread> threadType = request.getRequestThreadClass();
        
        try {
            Constructor<? extends RequestThread> c = threadType
                    .getConstructor(new Class[]{Handler.class, Request.class});
            return (T) c.newInstance(new Object[]{handler, request});
        } catch (Exception e) {
            AppLogger.error("create requester thread failed:", e);
        }   
        
        return null;
    }

}
