/*
 * Parses a link string into an Android Uri once, in the constructor, and caches its scheme and
 * host for later checks. The getters read the parsed Uri. isGoback compares the cached scheme
 * against two accepted scheme constants and the cached host against the goback constant. A null
 * link leaves the Uri, scheme and host all null, so the checks simply fail.
 */
package com.pingan.gamecenter.util;

import android.net.Uri;

import java.util.ArrayList;

public class AppLinkInfo {
    private static ArrayList<String> cachedList = null;

    private final String appKey = "app";
    private final String loginSuccessKey = "login_success";
    private final String loginFailureKey = "login_failure";
    private final String wltcaipiaoKey = "wltcaipiao";
    private final String moreKey = "more";
    private final String gobackKey = "goback";
    private final String shareKey = "share";
    private final String presentKey = "present";
    private final String alipayKey = "alipay";

    // ---------------参数
    private final String retKey = "ret";
    private final String typeKey = "type";
    private final String textKey = "text";
    private final String urlKey = "url";
    private final String stKey = "st";
    private final String titleKey = "title";
    private final String idKey = "id";
    private final String tokenKey = "token";
    private final String descriptionKey = "description";
    private final String listIdKey = "listId";
    private final String pageIndexKey = "page_index";
    private final String subjectKey = "subject";
    private final String bodyKey = "body";
    private final String totalFeeKey = "total_fee";
    private final String outTradeNoKey = "out_trade_no";
    private final String notifyUrlKey = "notify_url";
    private final String checkoutUrlKey = "checkout_url";

    // ----------------易账通登录参数

    private final String mamcSsoTicketKey = "mamcSSOTicket";

    private final String mamcAccessTicketKey = "mamcAccessTicket";

    private final String mamcIdKey = "mamcId";

    private final String mamcSessionSecretKey = "mamcSessionSecret";

    private final String passportIdKey = "passportID";

    private final String isMamcToaKey = "isMamcToa";

    private final String userTypeKey = "userType";

    private Uri uri;

    private String scheme;
    private String host;
    private String rawUrl;

    /**
     * The Uri is built only for a non-null url, so a null url gives a null uri, scheme and host
     * rather than an exception.
     */
    public AppLinkInfo(String url) {
        this.rawUrl = url;

        if (this.rawUrl != null) {
            uri = Uri.parse(this.rawUrl);
        }

        // This must come after the Uri is assigned, because getScheme and getHost read uri and
        // return null while it is unset.
        scheme = getScheme();
        host = getHost();

        if (null != cachedList) {
            cachedList.isEmpty();
        }
    }

    public String getHost() {
        if (uri != null)
            return uri.getHost();

        return null;
    }

    public String getScheme() {
        if (uri != null)
            return uri.getScheme();

        return null;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isGoback() {
        if (!wltcaipiaoKey.equals(scheme) && !appKey.equals(scheme))
            return false;

        if (gobackKey.equals(host)) {
            return true;
        }

        return false;
    }
}
