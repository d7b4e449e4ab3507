/*
 * Mutable holder for an app's name, url and path. The fields start null and change only through
 * the setters, which perform no checks.
 */
package com.pingan.gamecenter.model;

public class AppInfo {
    private String name;
    private String url;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
