/*
 * Names go to Resources.getIdentifier as the type, so they must stay Android's lowercase type
 * names.
 */
package com.pingan.jkframe.resource;

/**
 * ResourceType.java
 * @Description: 资源类型定义
 */
public enum ResourceType {
    id, drawable, raw, dimen, color, string, layout, style, mipmap
}
