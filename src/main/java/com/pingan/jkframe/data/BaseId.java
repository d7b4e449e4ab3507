package com.pingan.jkframe.data;

import java.io.Serializable;

/**
 * A typed id wrapping its string value; subclasses declare a constructor taking that String.
 */
public abstract class BaseId implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Set once at construction; null is not rejected.
     */
    private final String id;

    protected BaseId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
