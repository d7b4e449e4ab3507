/*
 * Stores one context, given at construction, in a private field.
 */
package com.pingan.wrapper;

import android.content.Context;

public class ContextHolder {

    private Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
