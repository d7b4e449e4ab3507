/*
 * Dimension resources resolved through ResourceLookup by constant name with type dimen, so
 * renaming a constant breaks its lookup.
 */
package com.pingan.jkframe.resource;

/**
 * DimenId.java
 * @Description: 公共尺寸的Id，均是jkframe_开头
 */
public enum DimenId implements ResourceId {
    jkframe_titlebar_title_text_size,
    jkframe_titlebar_title_max_width;
    
    private String name = name();

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ResourceType getType() {
        return ResourceType.dimen;
    }

}
