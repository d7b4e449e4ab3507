/*
 * Decides whether a URL may be opened, using a host whitelist read from shared preferences on each
 * call. Schemes other than http and https are always allowed. An absent or empty stored list
 * allows everything. Otherwise the lowercased host must match a listed entry, either exactly or as
 * a subdomain.
 */
package com.pingan.gamecenter.util;

import com.pingan.gamecenter.data.WhiteList;
import com.pingan.gamecenter.manager.SharedPreferencesManager;

import java.net.URI;
import java.net.URISyntaxException;

public class UrlWhiteListChecker {

    public static boolean isUrlAllowed(String url) {
        URI uri = null;
        try {
            // On a URISyntaxException the error is only logged and uri stays null. The URL is then
            // allowed if there is no whitelist, and rejected if there is one, because its host is
            // null.
            uri = new URI(url);
            String scheme = uri.getScheme();
            // A URL with no scheme, such as a relative path, has a null scheme and so is allowed
            // here too.
            if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                return true;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        WhiteList whiteList = SharedPreferencesManager.INSTANCE
                .getObject(SharedPreferencesManager.SharedPreferencesObject.WHITE_LIST, WhiteList.class);
        if (whiteList == null || whiteList.getHost_list() == null || whiteList.getHost_list().isEmpty()) {
            return true;
        }

        String host = uri == null ? null : uri.getHost();
        if (host == null) {
            return false;
        }
        // Locale.US keeps lowercasing independent of the device language.
        host = host.toLowerCase(java.util.Locale.US);
        for (String listedHost : whiteList.getHost_list()) {
            if (isHostMatched(host, listedHost)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An entry ".example.com" matches "a.example.com" and "example.com". An entry "example.com"
     * matches "example.com" and "a.example.com". The leading dot in the suffix test stops
     * "myexample.com" from matching either one.
     */
    private static boolean isHostMatched(String host, String allowedHost) {
        if (allowedHost == null) {
            return false;
        }
        String allowed = allowedHost.trim().toLowerCase(java.util.Locale.US);
        if (allowed.isEmpty()) {
            return false;
        }
        if (allowed.startsWith(".")) {
            return host.endsWith(allowed) || host.equals(allowed.substring(1));
        }
        return host.equals(allowed) || host.endsWith("." + allowed);
    }
}
