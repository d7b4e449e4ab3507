/*
 * Holds one mutable boolean that starts false until setEnabled changes it, and getEnabled reports
 * the current value.
 */
package com.pingan.holder;

public class EnabledHolder {

    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
