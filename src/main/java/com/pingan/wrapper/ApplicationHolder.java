/*
 * Wraps one application object given at construction, and getApplication returns that same
 * reference, which may be null.
 */
package com.pingan.wrapper;

import android.app.Application;

public class ApplicationHolder {

    private Application application;

    public ApplicationHolder(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }
}
