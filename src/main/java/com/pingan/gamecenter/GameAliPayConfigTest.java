/*
 * Test-account Alipay settings with the same shape as GameAliPayConfig: its own partner id and key
 * strings, the partner id reused as seller, and the same ApiMeta notify URL.
 */
package com.pingan.gamecenter;

import com.pingan.jkframe.alipay.PayConfig;
import com.pingan.jkframe.api.ApiMeta;

import java.io.Serializable;

public class GameAliPayConfigTest implements PayConfig, Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public String getPartner() {
        return "YOUR_TEST_ALIPAY_PARTNER_ID";
    }

    @Override
    public String getSeller() {
        return getPartner();
    }

    @Override
    public String getPrivateKey() {
        return "YOUR_TEST_ALIPAY_PRIVATE_KEY";
    }

    @Override
    public String getNotifyUrl() {
        return ApiMeta.findByName("GameAlipayNotifyUrl").getUrl();
    }

}
