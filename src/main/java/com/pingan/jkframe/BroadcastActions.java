package com.pingan.jkframe;

/**
 * Action names of the app's own broadcasts; subclasses add theirs through actionName.
 */
public class BroadcastActions {

    private static final String PREFIX = "com.pingan.jkframe.action.";

    public static final String BROADCAST_APP_EXIT_ACTION = actionName("BROADCAST_APP_EXIT");

    /**
     * Example: actionName("BROADCAST_APP_EXIT") gives
     * "com.pingan.jkframe.action.BROADCAST_APP_EXIT".
     */
    protected static String actionName(String name) {
        return PREFIX + name;
    }
}
