/*
 * Stores one configuration object, given at construction, in a private field.
 */
package com.pingan.wrapper;

import android.content.res.Configuration;

public class ConfigHolder {

    private Configuration configuration;

    public ConfigHolder(Configuration configuration) {
        this.configuration = configuration;
    }
}
