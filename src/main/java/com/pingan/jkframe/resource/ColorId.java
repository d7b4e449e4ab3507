/*
 * Color resources looked up by name through ResourceLookup, so each constant must be spelled
 * exactly as its resource.
 */
package com.pingan.jkframe.resource;

/**
 * ColorId.java
 * @Description: 颜色资源id
 */
public enum ColorId implements ResourceId{
    jkframe_title_text;
    
    private String name = name();

    @Override
    public String getName() {
        return name;
    }


    @Override
    public ResourceType getType() {
        return ResourceType.color;
    }

}
