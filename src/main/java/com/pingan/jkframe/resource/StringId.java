/*
 * String resources; ResourceLookup resolves each by its exact constant name and the string type,
 * getting 0 when none matches.
 */
package com.pingan.jkframe.resource;

/**
 * StringId.java
 * @Description: 字符串定义文件
 */
public enum StringId implements ResourceId {
    jkframe_app_name();

    private String name = this.name();

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public ResourceType getType() {
        return ResourceType.string;
    }
}
