/*
 * Supplies the jiuyao666 channel's settings to the ZqSDKApi base as a lazily created singleton:
 * polling hosts from Config.POLLING_HTTPS_C, fixed sign and DES key strings, an empty
 * customer-service text and a pf value from PfUtils.getJyPf.
 */
package com.quavizo.sdk.platform;

import android.content.Context;

import com.quavizo.sdk.Config;
import com.quavizo.sdk.utils.PfUtils;

public class JYGameSDKApi extends ZqSDKApi {

    private JYGameSDKApi() {
    }

    private static volatile JYGameSDKApi instance = null;

    public static JYGameSDKApi getInstance() {
        if (instance == null) {
            synchronized (JYGameSDKApi.class) {
                if (instance == null) {
                    instance = new JYGameSDKApi();
                }
            }
        }

        return instance;
    }

    @Override
    public String[] getPollingHttps() {
        return Config.POLLING_HTTPS_C;
    }

    @Override
    public String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    @Override
    public String getSDKTag() {
        return "jiuyao666";
    }

    @Override
    public String getDesKey() {
        return "YOUR_DES_KEY";
    }

    @Override
    public String getKefuInfo() {
        // Returns an empty string rather than null, so callers receive no customer-service text
        // for this channel.
        return "";
    }

    @Override
    public String getPf(Context context) {
        return PfUtils.getJyPf(context);
    }
}
