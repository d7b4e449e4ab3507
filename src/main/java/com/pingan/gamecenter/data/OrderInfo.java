/*
 * Bundles an order's app key, item name, amount and order id, fixed at construction, together with
 * question and answer ids that can still be changed.
 */
package com.pingan.gamecenter.data;

import java.io.Serializable;

/**
 * 订单信息, 由调用方放入PayActivity的Intent
 */
public class OrderInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String appKey;

    public final String itemName;

    /**
     * 支付金额(分), 作为amount发给服务器
     */
    public final long count;

    public final String orderId;

    /**
     * 问答悬赏使用
     */
    public String questionId;

    public String answerId;

    public OrderInfo(String appKey, String itemName, long count, String orderId) {
        this.appKey = appKey;
        this.itemName = itemName;
        this.count = count;
        this.orderId = orderId;
    }

    /**
     * Same as the four-argument constructor plus questionId; answerId is still left null and can
     * only be set through its field.
     */
    public OrderInfo(String appKey, String itemName, long count, String orderId, String questionId) {
        this(appKey, itemName, count, orderId);
        this.questionId = questionId;
    }
}
