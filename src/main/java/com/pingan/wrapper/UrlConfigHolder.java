package com.pingan.wrapper;

/**
 * The server URL and debug flag are stored but never read back.
 */
public class UrlConfigHolder {

    private String url;
    private boolean debug;

    /**
     * Both values are stored unchecked; a null or empty URL is kept as given.
     */
    public UrlConfigHolder(String url, boolean debug) {
        this.url = url;
        this.debug = debug;
    }
}
