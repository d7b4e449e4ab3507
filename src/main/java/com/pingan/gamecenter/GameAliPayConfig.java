/*
 * Supplies the Alipay payment settings. The partner id also serves as the seller, and the notify
 * URL is looked up by name in ApiMeta.
 */
package com.pingan.gamecenter;

import com.pingan.jkframe.alipay.PayConfig;
import com.pingan.jkframe.api.ApiMeta;

import java.io.Serializable;

public class GameAliPayConfig implements PayConfig, Serializable {

    private static final long serialVersionUID = 1L;

    @Override
    public String getPartner() {
        return "YOUR_ALIPAY_PARTNER_ID";
    }

    @Override
    public String getSeller() {
        return getPartner();
    }

    @Override
    public String getPrivateKey() {
        return "YOUR_ALIPAY_PRIVATE_KEY";
    }

    @Override
    public String getNotifyUrl() {
        return ApiMeta.findByName("GameAlipayNotifyUrl").getUrl();
    }

}
