/*
 * Holds the order fields returned by the server and builds them from a JSON object through parse.
 */
package com.quavizo.sdk.pay.order;

import org.json.JSONObject;

/**
 * 支付订单信息
 */
public class PayOrder {
    private String outTradeNo;
    private String payStr;
    private String version;

    public static PayOrder parse(JSONObject data) {
        PayOrder payOrder = new PayOrder();
        // A null object yields an order whose fields are all null; a present object with missing
        // keys yields empty strings, because optString returns an empty string for absent keys.
        if (data == null) return payOrder;

        payOrder.setOutTradeNo(data.optString("out_trade_no"));
        payOrder.setPayStr(data.optString("pay_str"));
        payOrder.setVersion(data.optString("version"));
        return payOrder;
    }

    public String getPayStr() {
        return payStr;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getVersion() {
        return version;
    }

    public void setPayStr(String payStr) {
        this.payStr = payStr;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
