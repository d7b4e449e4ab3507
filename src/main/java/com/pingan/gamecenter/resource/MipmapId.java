/*
 * Mipmap resource identifiers built the same way as DrawableId: getType reports mipmap, and
 * getName returns the constant's own name.
 */
package com.pingan.gamecenter.resource;

import com.pingan.jkframe.resource.ResourceId;
import com.pingan.jkframe.resource.ResourceType;

public enum MipmapId implements ResourceId {
	app_icon,
	default_bg;
	
    @Override
    public ResourceType getType() {
        return ResourceType.mipmap;
    }

    @Override
    public String getName() {
        return resName;
    }

    /**
     * Copied from name(), so app_icon gives app_icon.
     */
    private String resName = name();
}
