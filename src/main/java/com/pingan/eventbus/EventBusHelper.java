package com.pingan.eventbus;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    /**
     * One shared instance, obtained once when the class loads.
     */
    private static final EventBus bus = EventBus.getDefault();

    /**
     * Null is ignored; the call is made only when isRegistered reports false, so repeats do nothing.
     */
    public static void registerSafely(Object subscriber) {
        if (subscriber != null && !bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    /**
     * Null is ignored; the call is made only when isRegistered reports true.
     */
    public static void unregisterSafely(Object subscriber) {
        if (subscriber != null && bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    /**
     * No null check here, unlike the register helpers.
     */
    public static void post(Object event) {
        bus.post(event);
    }

    public static void postSticky(Object event) {
        bus.postSticky(event);
    }

    public static void removeSticky(Object event) {
        bus.removeStickyEvent(event);
    }
}
