/*
 * Holds only an enum of the three carrier choices for SMS payment.
 */
package com.pingan.gamecenter.view;

/**
 * 短信充值的运营商选项
 */
public class SmsPayTabView {

    public enum SmsPayType {
        MOBILE, UNICOM, TELECOM
    }
}
