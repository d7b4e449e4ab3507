/*
 * Immutable settings for the spinner dialog that RequestManager.createProgressDialog builds: the
 * context it is attached to, its message, and whether the user can cancel it. Instances come only
 * from the static of factories, which chain down to the three-argument one and fill in defaults
 * along the way.
 */
package com.pingan.jkframe.request;

import android.content.Context;

/**
 * ProgressConfig.java
 * @Description: 表示一个进度条的配置文件
 */
public class ProgressConfig {
    private final Context context;
    private final String message;
    private final boolean cancelable;

    private ProgressConfig(Context context, String message, boolean cancelable) {
        super();
        this.context = context;
        this.message = message;
        this.cancelable = cancelable;
    }
    
    /**
     * Defaults to a cancelable dialog showing the built-in Chinese sending-request message.
     */
    public static ProgressConfig of(Context context) {
        return of(context,true);
    }
    
    public static ProgressConfig of(Context context,String message, boolean cancelable) {
        return new ProgressConfig(context, message, cancelable);
    }
    
    public static ProgressConfig of(Context context, boolean cancelable) {
        return of(context,"正在发送网络请求",cancelable);
    }

    /**
     * @return the cancelable
     */
    public boolean isCancelable() {
        return cancelable;
    }

    /**
     * @return the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @return the context
     */
    public Context getContext() {
        return context;
    }  

}
