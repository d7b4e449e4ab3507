/*
 * Drawable resources resolved by ResourceLookup, which passes each constant's exact name and the
 * drawable type to Resources.getIdentifier; a misspelled constant resolves to 0.
 */
package com.pingan.jkframe.resource;

/**
 * DrawableId.java
 * @Description: 公共图片资源
 */
public enum DrawableId implements ResourceId {    
    jkframe_title_bar_bg,
    jkframe_title_bar_thirdparty_bg,
    jkframe_title_bar_shadow,
    jkframe_progress_loading;

    private String name = this.name();

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public ResourceType getType() {
        return ResourceType.drawable;
    }
    
}
