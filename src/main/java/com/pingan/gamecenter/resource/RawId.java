/*
 * A single raw resource identifier: getType reports raw, and getName returns the constant name
 * wlt_app_sign, copied from name().
 */
package com.pingan.gamecenter.resource;

import com.pingan.jkframe.resource.ResourceId;
import com.pingan.jkframe.resource.ResourceType;

public enum RawId implements ResourceId {
	wlt_app_sign;
	
    @Override
    public ResourceType getType() {
        return ResourceType.raw;
    }

    @Override
    public String getName() {
        return resName;
    }

    private String resName = name();
}
