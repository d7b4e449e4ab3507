/*
 * Treats a null collection the same as an empty one, so callers need no separate null check.
 */
package com.pingan.jkframe.util;

import java.util.Collection;

/**
 * CollectionUtil.java
 * @Description: 集合操作的工具类
 */
public class CollectionUtil {
    
    public static boolean isEmpty(Collection<?> c){
        return c == null || c.isEmpty();
    }
}
