/*
 * Holds one footer bar entry (name, id, icons, target URLs, display order and default markers)
 * plus a map of redirect URLs, all exposed through plain getters and setters.
 */
package com.pingan.ddt.footbar.bean;

import java.util.HashMap;
import java.util.Map;

public class FootBarInfo {
    private String checked_icon;
    private String default_index;
    private String default_url;
    /**
     * Every field, order and index included, is a String, so callers must parse values to compare
     * them numerically; as text "10" sorts before "9".
     */
    private String display_order;
    private String id;
    private String name;
    private String url;
    private String icon;
    private Map<String, String> redirect_url;

    public String getChecked_icon() {
        return checked_icon;
    }

    public String getDefault_index() {
        return default_index;
    }

    public String getDefault_url() {
        return default_url;
    }

    public String getDisplay_order() {
        return display_order;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Never returns null. When no map was set it returns a new empty HashMap that is not stored,
     * so entries put into it are lost and the next call returns another empty map.
     */
    public Map<String, String> getRedirect_url() {
        if (redirect_url == null){
            return new HashMap<>();
        }
        return redirect_url;
    }

    public String getUrl() {
        return url;
    }

    public void setChecked_icon(String checked_icon) {
        this.checked_icon = checked_icon;
    }

    public void setDefault_index(String default_index) {
        this.default_index = default_index;
    }


    public void setDefault_url(String default_url) {
        this.default_url = default_url;
    }

    public void setDisplay_order(String display_order) {
        this.display_order = display_order;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRedirect_url(Map<String, String> redirect_url) {
        this.redirect_url = redirect_url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
