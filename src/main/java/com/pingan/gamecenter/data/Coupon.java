/*
 * Carries one coupon's id, amount and title; there are no setters or constructor arguments, so the
 * fields are only read here.
 */
package com.pingan.gamecenter.data;

import java.io.Serializable;

/**
 * 优惠券, 字段名即服务器返回的键
 */
public class Coupon implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private double amount;
    private String title;

    public long getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public String getTitle() {
        return title;
    }
}
