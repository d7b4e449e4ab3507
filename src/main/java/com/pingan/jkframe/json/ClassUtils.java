package com.pingan.jkframe.json;

import com.google.common.base.Preconditions;
import com.pingan.jkframe.data.Null;

/**
 * Type helpers used when resolving the declared model types.
 */
public class ClassUtils {

    /**
     * Validate the candidate class is a sub class of the base type class.
     * <p>
     * If type is null or the {@link Null} type, null is returned.
     */
    public static Class<?> resolveType(Class<?> baseType, Class<?> type) {
        // Both null and the Null marker class mean there is no type to use.
        if (isNullType(type)) {
            return null;
        }

        Preconditions.checkArgument(baseType.isAssignableFrom(type));
        return type;
    }

    public static final boolean isNullType(Class<?> type) {
        return type == null || type.equals(Null.class);
    }

}
