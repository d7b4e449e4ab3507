/*
 * Supplies the BTGAME channel's settings to the ZqSDKApi base as a lazily created singleton:
 * polling hosts from Config.POLLING_HTTPS_A, fixed sign and DES key strings, the SDK tag, a
 * customer-service text, and a pf value from PfUtils.getPf.
 */
package com.quavizo.sdk.platform;

import android.content.Context;

import com.quavizo.sdk.Config;
import com.quavizo.sdk.utils.PfUtils;

public class BTGameSDKApi extends ZqSDKApi {
    private BTGameSDKApi() {
    }

    /**
     * volatile together with the second null check inside the lock in getInstance makes concurrent
     * first callers receive the same instance.
     */
    private static volatile BTGameSDKApi instance = null;

    public static BTGameSDKApi getInstance() {
        if (instance == null) {
            synchronized (BTGameSDKApi.class) {
                if (instance == null) {
                    instance = new BTGameSDKApi();
                }
            }
        }

        return instance;
    }

    @Override
    public String[] getPollingHttps() {
        return Config.POLLING_HTTPS_A;
    }

    @Override
    public String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    @Override
    public String getSDKTag() {
        return "BTGAME";
    }

    @Override
    public String getDesKey() {
        return "YOUR_DES_KEY";
    }

    @Override
    public String getKefuInfo() {
        return "客服-小安：1234567890\n官方玩家群：123456789\n客服电话：000-00000000";
    }

    @Override
    public String getPf(Context context) {
        return PfUtils.getPf(context);
    }
}
