package com.pingan.jkframe.resource;

import android.content.Context;
import android.content.res.Resources;

/**
 * ResourceLookup.java
 * @Description: 资源定位的工具类
 */
public class ResourceLookup {
    
    /**
     * 通过ResourceId获取本地图片id等资源<br>
     * @param context 上下文
     * @param id 定位资源id
     * @return 对应的本地资源id
     */
    public static int getResourceId(Context context, ResourceId id){
        // getIdentifier returns 0 when no resource matches, so callers should check for 0.
        Resources res = context.getResources();
        // The application package is searched, so the resources must be merged into the app.
        return res.getIdentifier(id.getName(), id.getType().name(), context.getPackageName());
    }

}
