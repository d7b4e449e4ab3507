/*
 * Raw resource files, each resolved by ResourceLookup from the constant's exact name under the raw
 * type.
 */
package com.pingan.jkframe.resource;

/**
 * RawId.java
 * @Description: 原始资源文件的定义
 */
public enum RawId implements ResourceId{
    jkframe_api_meta;
    
    private String name = name();

    @Override
    public String getName() {
        return name;
    }


    @Override
    public ResourceType getType() {
        return ResourceType.raw;
    }
    
}
