package com.pingan.eventbus;

import org.greenrobot.eventbus.c;

public class EventBusHelper {

    /**
     * One shared instance, obtained once when the class loads.
     */
    private static final c bus = c.a();

    /**
     * Null is ignored; the call is made only when b reports false, so repeats do nothing.
     */
    public static void registerSafely(Object event) {
        if (event != null && !bus.b(event)) {
            bus.a(event);
        }
    }

    /**
     * Null is ignored; the call is made only when b reports true.
     */
    public static void unregisterSafely(Object event) {
        if (event != null && bus.b(event)) {
            bus.c(event);
        }
    }

    /**
     * No null check here, unlike the register helpers.
     */
    public static void post(Object event) {
        bus.d(event);
    }

    public static void postSticky(Object event) {
        bus.f(event);
    }

    public static void removeSticky(Object event) {
        bus.e(event);
    }
}
